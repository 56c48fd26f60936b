/*
 * Binds the close-date view of a layout whose base type is EllavioCloseBinding: it watches the
 * view model's closeDate LiveData and passes its value to CloseDateBinder.setCloseDate. Setting a
 * view model, or a change in the observed LiveData, sets a dirty flag and requests a rebind.
 * executeBindings then reads the current value and writes it to textTroomCloseDate. The bits of
 * mDirtyFlags follow the mapping at the end: 0x1 means closeDate changed, 0x2 means a new view
 * model, and 0x4 means a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.drabenia.android.brarinor.R;

import app.ellavio.CloseDateBinder;
import app.ellavio.EllaVioViewModel;

public class EllavioCloseDateBindingImpl extends EllavioCloseBinding  {

    /**
     * Only the four desc and dot views are found by ID. Slot 1 is read in the constructor even
     * though it has no entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textEllavioCloseDescDot01, 2);
        sViewsWithIds.put(R.id.textEllavioCloseDesc01, 3);
        sViewsWithIds.put(R.id.textEllavioCloseDescDot02, 4);
        sViewsWithIds.put(R.id.textEllavioCloseDesc02, 5);
    }

    public EllavioCloseDateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private EllavioCloseDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order: slot 3 is desc01, slot 5 is desc02,
        // slot 2 is dot01, slot 4 is dot02, and slot 1 is the last view.
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.textTroomCloseDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Flag 0x2 makes the next executeBindings fetch closeDate from the new model.
        // notifyPropertyChanged(2) tells listeners about variable 2, the viewModel.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the closeDate LiveData registered in executeBindings; any other id is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onEllaVioCloseDate((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onEllaVioCloseDate(LiveData EllaVioCloseDate, int fieldId) {
        // field id 0 stands for any change of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets a fresh flag for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long ellaVioCloseDateGetValue = null;
        long ellaVioCloseDateValue = 0L;
        LiveData ellaVioCloseDate = null;
        EllaVioViewModel viewModel = this.viewModel;

        // 0x7 covers all three flags, so any one of them causes the date to be read again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.closeDate
                    ellaVioCloseDate = viewModel.getCloseDate();
                }
                // Registering the current LiveData, or null, replaces whatever was registered
                // under id 0 before. After that, changes to a replaced model's date no longer mark
                // this binding dirty.
                updateLiveDataRegistration(0, ellaVioCloseDate);


                if (ellaVioCloseDate != null) {
                    // read viewModel.closeDate.getValue()
                    ellaVioCloseDateGetValue = (Long) ellaVioCloseDate.getValue();
                }
                // A null view model, a null LiveData or a null value all leave the date at 0L. For
                // example, a closeDate holding null reaches setCloseDate as 0.
                if (ellaVioCloseDateGetValue != null) {
                    ellaVioCloseDateValue = ellaVioCloseDateGetValue;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            CloseDateBinder.setCloseDate(this.textTroomCloseDate, ellaVioCloseDateValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.closeDate
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
