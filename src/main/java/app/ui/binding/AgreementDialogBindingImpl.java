/*
 * Concrete data binding for the agreement dialog. The public constructor runs one
 * ViewDataBinding.mapBindings pass that fills thirteen slots, hands them to the parent constructor
 * in field order, and then marks the binding dirty. The dirty flag cycle is minimal: invalidateAll
 * sets a bit and requests a rebind, and executeBindings clears it. Nothing in this class writes to
 * any view or observes the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.buddy.listener.MobileLoginViewModel;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;

public class AgreementDialogBindingImpl extends AgreementDialogBinding {
    /**
     * Maps view ids to slot indexes in the bindings array. Slot 0 is not listed; it holds the
     * root, which becomes dialogLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewsWithIds.put(2131296686, 1);
        sViewsWithIds.put(2131298185, 2);
        sViewsWithIds.put(2131298177, 3);
        sViewsWithIds.put(2131296575, 4);
        sViewsWithIds.put(2131296354, 5);
        sViewsWithIds.put(2131296576, 6);
        sViewsWithIds.put(2131296355, 7);
        sViewsWithIds.put(2131296577, 8);
        sViewsWithIds.put(2131296356, 9);
        sViewsWithIds.put(2131297064, 10);
        sViewsWithIds.put(2131296538, 11);
        sViewsWithIds.put(2131296528, 12);
    }

    public AgreementDialogBindingImpl(DataBindingComponent component, View root) {
        // 13 is the slot count: the root at index 0 plus the twelve ids listed in sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, sViewsWithIds));
    }

    // Takes the views collected by a single mapping pass over the layout.
    private AgreementDialogBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order differs from argument order. For example, slot 5 becomes agree00 while slot 4
        // becomes check00, and slot 0, the root, becomes dialogLayout.
        super(component, root, (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[12], (CustomButton) bindings[11], (CheckBox) bindings[4], (CheckBox) bindings[6], (CheckBox) bindings[8], (NestedScrollView) bindings[1], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[10], (TextView) bindings[3], (TextView) bindings[2]);
        dirtyFlags = -1L;
        // Removes the tag the root carried for the mapping pass.
        dialogLayout.setTag(null);
        // setRootTag records this binding on the root view so the library can find the binding
        // from that view later.
        setRootTag(root);
        // invalidateAll replaces the -1 just stored with 2 and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Apart from the -1 set in the constructor, 2 is the only flag value this class ever
            // stores.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Clears every pending bit; no view is updated, so a rebind has no visible effect here.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted; any other id returns false, telling the caller this
        // binding has no such variable. A value that is not a MobileLoginViewModel throws
        // ClassCastException on the cast below.
        if (2 != variableId) {
            return false;
        }
        setViewModel((MobileLoginViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(MobileLoginViewModel mobileLoginViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.viewModel = mobileLoginViewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the parent was built with zero observable fields, so no field is
        // ever registered.
        return false;
    }
}
