/*
 * Keeps the confirm button enabled only while the view model's form state LiveData holds a valid
 * value. setViewModel and onFieldChange set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads the form state,
 * re-registers its observer and writes the button. The constructor runs invalidateAll last, so the
 * first pass binds the button even before any view model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import telrovex.viewmodel.AuthNumberViewModel;

public class AuthNumberBinding extends AuthNumberBindingBase  {

    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 0 and 1 are not listed
     * here, and they are the two views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296431, 2);
        sViewsWithIds.put(2131298185, 3);
        sViewsWithIds.put(2131298177, 4);
        sViewsWithIds.put(2131296395, 5);
        sViewsWithIds.put(2131296454, 6);
    }

    public AuthNumberBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 7 covers slots 0 through 6: the two unlisted slots plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AuthNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the base constructor's parameter order, not slot order: slot 1
        // is the button, slot 0 the container and slot 5 the edit text.
        super(root
                , (Button) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , bindingComponent
                , (CustomEditText) bindings[5]
                );
        this.btnConfirm.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones by this point; this call
        // replaces that with 0x4 and schedules the first rebind, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits are replaced by 0x4, which is
                // enough on its own because the 0x7 mask in executeBindings covers every bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model, the same id that setViewModel reports through
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (2 == variableId) {
            setViewModel((AuthNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AuthNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as replaced; the OR keeps any earlier bits that have
            // not been bound yet.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, and it is the form state registered in executeBindings;
        // fieldId 0 is a change of the LiveData's value, and returning true reports that the
        // binding is now dirty.
        if (localFieldId != 0) {
            return false;
        }
        // viewModel.authNumberFormState changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a change arriving while this pass
            // runs sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthNumberViewModel viewModel = mViewModel;
        ValidationFormState viewModelAuthNumberFormStateGetValue = null;
        boolean viewModelAuthNumberFormStateValid = false;
        LiveData<ValidationFormState> viewModelAuthNumberFormState = null;

        // 0x7 = 0x1 | 0x2 | 0x4, so any dirty bit re-reads the form state. TelroVexInputBinding
        // instead splits its flags into two masks.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.authNumberFormState
                    viewModelAuthNumberFormState = viewModel.getAuthNumberFormState();
                }
                // Registration runs even when the LiveData is null, which drops observation of a
                // previous view model's form state; with a new view model it moves observation to
                // the new LiveData.
                updateLiveDataRegistration(0, viewModelAuthNumberFormState);

                if (viewModelAuthNumberFormState != null) {
                    // read viewModel.authNumberFormState.getValue()
                    viewModelAuthNumberFormStateGetValue = viewModelAuthNumberFormState.getValue();
                }

                // If there is no view model, no LiveData or no value yet, valid stays false, so
                // the button is disabled rather than left in its old state.
                if (viewModelAuthNumberFormStateGetValue != null) {
                    // read viewModel.authNumberFormState.getValue().isDataValid()
                    viewModelAuthNumberFormStateValid = viewModelAuthNumberFormStateGetValue.isDataValid();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: posting a form state whose isDataValid() is true sets 0x1, and the next
            // pass enables the button; setting a null view model later sets 0x2, and the following
            // pass disables it.
            this.btnConfirm.setEnabled(viewModelAuthNumberFormStateValid);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.authNumberFormState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
