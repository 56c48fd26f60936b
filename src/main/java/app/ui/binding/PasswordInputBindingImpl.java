/*
 * Keeps a password screen's confirm button enabled only while the view model's form state reports
 * valid data. Three dirty bits drive executeBindings: 1 when the observed form LiveData changes, 2
 * when setViewModel stores a view model, and 4 from invalidateAll. Any of these bits makes the
 * next pass read the form again, register it again as observed field 0, and set the button's
 * enabled state.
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
import telrovex.viewmodel.RegPwdViewModel;

public class PasswordInputBindingImpl extends PasswordInputBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // View id -> index in the mapped bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The table starts at slot 2 because slot 0 is the root container and slot 1, the confirm
        // button, has no entry; mapBindings fills slot 1 from the button's binding tag.
        sparseIntArray.put(2131296431, 2);
        sViewsWithIds.put(2131298185, 3);
        sViewsWithIds.put(2131298177, 4);
        sViewsWithIds.put(2131297752, 5);
        sViewsWithIds.put(2131297753, 6);
        sViewsWithIds.put(2131298186, 7);
    }

    public PasswordInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0, the button at 1 and the six ids at 2 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PasswordInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2], (Button) bindings[1], (ConstraintLayout) bindings[0], (CustomEditText) bindings[5], (CustomEditText) bindings[6], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to find the button and the root container.
        this.btnConfirm.setTag((Object) null);
        this.container.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the invalidate-all bit; 4 & 7 is nonzero, so the next executeBindings rebinds
            // the button.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 maps to the view model; any other id returns false to report that it was not
        // accepted.
        if (2 == variableId) {
            setViewModel((RegPwdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RegPwdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 2 so that other pending bits, such as 1 from a form change, are kept.
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners on this binding that property 2 changed, then queues the rebind.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Local field 0 is the form LiveData registered in executeBindings; any other slot is
        // ignored.
        return onChangeViewModelRegPwdForm((LiveData) object, fieldId);
    }

    private boolean onChangeViewModelRegPwdForm(LiveData<ValidationFormState> liveData, int fieldId) {
        // fieldId 0 is the id a LiveData value change arrives with; any other id returns false, so
        // no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 marks that the form value changed; returning true makes ViewDataBinding
            // request a rebind.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        LiveData<ValidationFormState> viewModelRegPwdForm;
        boolean isValid;
        synchronized (this) {
            // Takes a snapshot of the flags and resets them under the lock, so a change during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        RegPwdViewModel viewModel2 = this.viewModel;
        // The confirm button is enabled only while the password form is valid
        if ((dirtyFlags & 7) != 0) {
            if (viewModel2 != null) {
                viewModelRegPwdForm = viewModel2.getRegPwdForm();
            } else {
                viewModelRegPwdForm = null;
            }
            // Registers slot 0 again on every dirty pass, switching observation to the current
            // view model's form or dropping it when that form is null.
            updateLiveDataRegistration(0, viewModelRegPwdForm);
            ValidationFormState validationFormState = null;
            if (viewModelRegPwdForm != null) {
                validationFormState = viewModelRegPwdForm.getValue();
            }
            if (validationFormState != null) {
                isValid = validationFormState.isDataValid();
            } else {
                // A missing view model, LiveData or value yields false; for example,
                // setViewModel(null) sets bit 2, and the pass finds no form and calls
                // setEnabled(false).
                isValid = false;
            }
        } else {
            isValid = false;
        }
        // Checks the same mask again so the button is written only when a bit was set; with flags
        // at 0, nothing is written.
        if ((dirtyFlags & 7) != 0) {
            this.btnConfirm.setEnabled(isValid);
        }
    }
}
