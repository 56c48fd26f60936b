/*
 * Concrete binding for the close dialog. It uses the view model's ellaVioFlag to choose which
 * included content is shown and what the OK button says, passes the view model down to both
 * included bindings, and sends OK clicks to the view model. Changes arrive through setViewModel,
 * the flag LiveData and the included bindings, and each sets a bit of mDirtyFlags: 0x1 for the
 * flag, 0x2 and 0x4 for the includes, 0x8 for the view model and 0x10 for full invalidation.
 * executeBindings does only the work those bits call for, then runs the included bindings' own
 * passes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.drabenia.android.brarinor.R;

import app.ellavio.EllaVioViewModel;
import app.ui.binding.generated.callback.ClickCallback;
import app.ui.binding.generated.callback.ClickCallbackListener;

public class EllavioCloseDialogBindingImpl extends EllavioCloseDialogBinding implements ClickCallbackListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots. The FrameLayout in slot 1 holds the two includes, mapped to slot 3
        // (ellavio_close_content) and slot 4 (ellavio_close_cancel_content).
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"ellavio_close_content", "ellavio_close_cancel_content"}
            , new int[] {3, 4}
            , new int[] {R.layout.ellavio_close_content,
                R.layout.ellavio_close_cancel_content});
        // Views found by ID: slot 5 is the scroll body, slot 6 the button row, and slot 7 the
        // cancel button. Slot 2, the OK button, is read in the constructor without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_body_scroll, 5);
        sViewsWithIds.put(R.id.layoutButtons, 6);
        sViewsWithIds.put(R.id.button_cancel, 7);
    }
    // views
    public final FrameLayout mboundView1;
    // listeners
    public final ClickCallback mCallback1;

    public EllavioCloseDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EllavioCloseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[7]
            , (Button) bindings[2]
            , (ScrollView) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (EllavioCloseContentBinding) bindings[3]
            , (EllavioCloseBinding) bindings[4]
            );
        this.buttonOk.setTag(null);
        // mark this binding as the container of the included layouts
        if (this.layoutEllavioClose != null) {
            setContainedBinding(this.layoutEllavioClose);
        }
        if (this.layoutEllavioCloseCancel != null) {
            setContainedBinding(this.layoutEllavioCloseCancel);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);

        setRootTag(root);
        // Built with this binding as its ClickCallbackListener and id 1; it is attached to
        // buttonOk during the first full binding pass.
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation also invalidates both includes, so each of them redoes all
                // of its bindings on the next pass.
                mDirtyFlags = 0x10L;
        }
        layoutEllavioClose.invalidateAll();
        layoutEllavioCloseCancel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, because executeBindings runs their passes
        // from here.
        if (layoutEllavioClose.hasPendingBindings()) {
            return true;
        }
        if (layoutEllavioCloseCancel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((EllaVioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EllaVioViewModel ViewModel) {
        // Flag 0x8 makes the next pass read ellaVioFlag again from the new model and push the
        // model to both includes.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to both includes, so the LiveData they observe follows the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        layoutEllavioClose.setLifecycleOwner(lifecycleOwner);
        layoutEllavioCloseCancel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the count of three given to the base constructor: 0 is the flag
        // LiveData, and 1 and 2 are the included bindings.
        switch (localFieldId) {
            case 0 :
                return onEllaVioFlag(fieldId);
            case 1 :
                return onEllavioCloseContent(fieldId);
            case 2 :
                return onEllavioCloseCancel((EllavioCloseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Setting 0x1 makes the next pass read the flag value again; any other fieldId is ignored and
     * returns false.
     */
    public final boolean onEllaVioFlag(int fieldId) {
        // field id 0 stands for any change of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onEllavioCloseContent(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onEllavioCloseCancel(EllavioCloseBinding EllavioCloseCancel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock; a change that lands during this pass
        // sets a new flag for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String buttonOkAndroidStringEllavioCloseCancel = null;
        int layoutEllavioCloseContentViewVISIBLEViewGONE = 0;
        int layoutEllavioCloseCancelContentViewVISIBLEViewGONE = 0;
        boolean ellaVioFlagGetValueInt32Int1 = false;
        LiveData ellaVioFlag = null;
        java.lang.Integer ellaVioFlagGetValue = null;
        EllaVioViewModel viewModel = mViewModel;

        // 0x19 is 0x1 | 0x8 | 0x10, so a flag change, a new view model or a full invalidation each
        // cause the flag to be read again.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.ellaVioFlag
                    ellaVioFlag = viewModel.getEllaVioFlag();
                }
                // Registered under local field 0, so later changes reach onEllaVioFlag.
                updateLiveDataRegistration(0, ellaVioFlag);


                // A null model, null LiveData or null value all count as 0, so only a value of
                // exactly 1 takes the first branch of each choice below. For example, 1 gives the
                // renew text, shows the close content and hides the cancel content. 0, 2 or null
                // give the holding text and show the cancel content instead.
                if (ellaVioFlag != null) {
                    // read viewModel.ellaVioFlag.getValue()
                    ellaVioFlagGetValue = (Integer) ellaVioFlag.getValue();
                }


                // read viewModel.ellaVioFlag.getValue() == 1
                ellaVioFlagGetValueInt32Int1 = (ellaVioFlagGetValue == null ? 0 : ellaVioFlagGetValue.intValue()) == 1;
            if((dirtyFlags & 0x19L) != 0) {
                if(ellaVioFlagGetValueInt32Int1) {
                        dirtyFlags |= 0x540L;
                }
                else {
                        dirtyFlags |= 0x2a0L;
                }
            }


                // read viewModel.ellaVioFlag.getValue() == 1 ? @string/ellavio_close_renew : @string/ellavio_close_holding
                buttonOkAndroidStringEllavioCloseCancel = ((ellaVioFlagGetValueInt32Int1)) ? (buttonOk.getResources().getString(R.string.ellavio_close_renew)) : (buttonOk.getResources().getString(R.string.ellavio_close_holding));


                // read viewModel.ellaVioFlag.getValue() == 1 ? View.VISIBLE : View.GONE
                layoutEllavioCloseContentViewVISIBLEViewGONE = ((ellaVioFlagGetValueInt32Int1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read viewModel.ellaVioFlag.getValue() == 1 ? View.GONE : View.VISIBLE
                layoutEllavioCloseCancelContentViewVISIBLEViewGONE = ((ellaVioFlagGetValueInt32Int1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Text and visibility are written only when the flag may have changed; the two
            // included roots are always given opposite visibility.
            TextViewBindingAdapter.setText(this.buttonOk, buttonOkAndroidStringEllavioCloseCancel);
            this.layoutEllavioClose.getRoot().setVisibility(layoutEllavioCloseContentViewVISIBLEViewGONE);
            this.layoutEllavioCloseCancel.getRoot().setVisibility(layoutEllavioCloseCancelContentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only a full invalidation (0x10) sets the listener, because mCallback1 never changes.
            this.buttonOk.setOnClickListener(mCallback1);
        }
        // 0x18 is 0x8 | 0x10: a new model or a full invalidation passes the model to both
        // includes.
        if ((dirtyFlags & 0x18L) != 0) {

            this.layoutEllavioClose.setViewModel(viewModel);
            this.layoutEllavioCloseCancel.setViewModel(viewModel);
        }
        // The includes run their pending bindings here, after they have received the model, so
        // their views reflect it within this same pass.
        executeBindingsOn(this.layoutEllavioClose);
        executeBindingsOn(this.layoutEllavioCloseCancel);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        EllaVioViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // When no view model is set, the click does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onButtonClick();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ellaVioFlag
        flag 1 (0x2L): layoutEllavioClose
        flag 2 (0x4L): layoutEllavioCloseCancel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
