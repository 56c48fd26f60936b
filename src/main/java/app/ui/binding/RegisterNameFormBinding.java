/*
 * Data binding for the name registration form: it watches the view model's form-state LiveData and
 * enables the confirm button only when that state reports valid data. Pending work is kept as bits
 * in mDirtyFlags: 1 for a LiveData value change, 2 for a new view model and 4 for invalidateAll.
 * executeBindings takes and clears the bits under the object's lock before applying them.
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

import telrovex.viewmodel.RegNameViewModel;

public class RegisterNameFormBinding extends RegNameBinding {
    /**
     * Maps view ids to binding slots 2 to 6; slots 0 and 1, the container and the confirm button,
     * are found through their binding tags, which the constructor then clears.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public RegisterNameFormBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the number of binding slots, indices 0 to 6, which the private constructor casts to
        // their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RegisterNameFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, ((Button)bindings[1]), ((ImageView)bindings[2]), ((TextView)bindings[4]), ((TextView)bindings[3]), ((TextView)bindings[6]), ((ConstraintLayout)bindings[0]), bindingComponent, ((CustomEditText)bindings[5]));
        // All bits set marks everything pending; invalidateAll below then replaces this with 4 and
        // requests the first rebind.
        this.mDirtyFlags = -1L;
        this.btnConfirm.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RegNameViewModel viewModel = this.mViewModel;
        boolean isValid = false;
        // Mask 7 covers all three flags, so any change re-reads the form state; e.g. flags 2 after
        // setViewModel registers the new model's LiveData.
        if((dirtyFlags & 7L) != 0L) {
            LiveData regNameForm = viewModel == null ? null : viewModel.getRegNameForm();
            // Registering slot 0 makes later LiveData updates arrive in onFieldChange with
            // localFieldId 0; a null LiveData here drops any earlier registration.
            updateLiveDataRegistration(0, regNameForm);
            ValidationFormState formState = regNameForm == null ? null : (ValidationFormState)regNameForm.getValue();
            // Without a view model, LiveData or state value, isValid stays false and the button
            // ends up disabled.
            if(formState != null) {
                isValid = formState.isDataValid();
            }
        }
        if((dirtyFlags & 7L) != 0L) {
            this.btnConfirm.setEnabled(isValid);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change.
        if(localFieldId == 0) {
            return this.onChangeRegNameViewModelRegNameForm(((LiveData)object), fieldId);
        }
        return false;
    }

    private boolean onChangeRegNameViewModelRegNameForm(LiveData regNameForm, int fieldId) {
        // fieldId 0 is a whole-value change; setting bit 1 and returning true lets the library
        // schedule a rebind.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RegNameViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        // 2 is the same variable id that setVariable accepts for the view model.
        this.notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, meaning this binding has no such variable.
        if(2 == variableId) {
            this.setViewModel(((RegNameViewModel)variable));
            return true;
        }
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296431, 2);
        sViewsWithIds.put(2131298185, 3);
        sViewsWithIds.put(2131298177, 4);
        sViewsWithIds.put(2131297751, 5);
        sViewsWithIds.put(2131298186, 6);
    }
}
