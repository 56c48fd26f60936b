/*
 * Concrete binding for the dialog layout. The public constructor makes one pass over the inflated
 * tree, using a static table that maps view IDs to slot numbers. It collects the views into an
 * eleven-slot array, and the private constructor passes those entries in field order to the base
 * class. After that, the usual binding lifecycle runs on one dirty-flag word: invalidateAll sets a
 * flag and requests a rebind, hasPendingBindings reports whether any flag is set, and
 * executeBindings clears the flags. No expression updates a view, so a view model given through
 * setVariable or setViewModel is only stored for getViewModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import telrovex.viewmodel.RegPwdViewModel;

public class DialogBindingImpl extends DialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1, with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll replaces the value.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296686, 1);
        sViewsWithIds.put(2131296685, 2);
        sViewsWithIds.put(2131296709, 3);
        sViewsWithIds.put(2131296705, 4);
        sViewsWithIds.put(2131296698, 5);
        sViewsWithIds.put(2131296700, 6);
        sViewsWithIds.put(2131296706, 7);
        sViewsWithIds.put(2131297064, 8);
        sViewsWithIds.put(2131296696, 9);
        sViewsWithIds.put(2131296690, 10);
    }

    public DialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[11]. Each view lands at the slot given in the table; for
        // example, the view whose ID maps to 2 ends up in bindings[2] and becomes dialogBody.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private DialogBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (com.drabenia.android.brarinor.uc3.common.view.CustomButton) bindings[9]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                );
        // Removes the tag the root carried from inflation. setRootTag then records this binding on
        // the root so later bind calls on that view find it.
        this.dialogLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed. hasPendingBindings stays true until executeBindings() sets the flags to 0.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 2 is accepted. Any other ID returns false, which tells the caller this
        // layout has no such variable.
        if (2 == variableId) {
            setViewModel((telrovex.viewmodel.RegPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RegPwdViewModel ViewModel) {
        // Stores the reference only. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was told there are 0 observable fields, so no change can arrive here and
        // false is returned every time.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, executing bindings only resets the flags, and after
            // that hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
