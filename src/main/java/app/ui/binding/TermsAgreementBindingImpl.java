/*
 * Concrete terms agreement binding. mapBindings gathers the root and eight views found by id into
 * nine slots, and the private constructor casts them into the base fields in its own order.
 * setVariable routes id 2 to setViewModel, which only stores the reference. The dirty flag that
 * invalidateAll sets to 2 is the only pending state, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import telrovex.viewmodel.RegPwdViewModel;

/**
 * Static layout: invalidateAll and executeBindings() only set and clear flags, and no view is written from the
 * view model.
 */
public class TermsAgreementBindingImpl extends TermsAgreementBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // View id -> index in the mapped bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot use: 1 back image, 2 title, 3 description, 4 and 6 the checkboxes, 5 and 7 agree01
        // and agree02, 8 confirm button; slot 0 is the container root.
        sparseIntArray.put(2131296431, 1);
        sViewsWithIds.put(2131298185, 2);
        sViewsWithIds.put(2131298177, 3);
        sViewsWithIds.put(2131296576, 4);
        sViewsWithIds.put(2131296355, 5);
        sViewsWithIds.put(2131296577, 6);
        sViewsWithIds.put(2131296356, 7);
        sViewsWithIds.put(2131296433, 8);
    }

    public TermsAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private TermsAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[5], (TextView) bindings[7], (ImageView) bindings[1], (CustomButton) bindings[8], (CheckBox) bindings[4], (CheckBox) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
        // Holds -1 only until invalidateAll below sets it to 2.
        this.mDirtyFlags = -1;
        this.container.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit this class sets; any nonzero value makes hasPendingBindings return
            // true.
            this.mDirtyFlags = 2;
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
        // Id 2 is the view model, as in PasswordInputBindingImpl; any other id returns false.
        if (2 == variableId) {
            setViewModel((RegPwdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RegPwdViewModel viewModel) {
        // Only assigns the field; no bit is set and no rebind is requested, since no view reads
        // the view model.
        this.viewModel = viewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots, so no change can arrive here.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clears the flag; no views are written.
            this.mDirtyFlags = 0;
        }
    }
}
