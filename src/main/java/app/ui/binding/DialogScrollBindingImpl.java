/*
 * Concrete binding for the second dialog layout. Its view-ID-to-slot table is the same as
 * DialogBindingImpl's, so both layouts use the same IDs for the same roles, and the slot order and
 * field assignment match too. The constructor collects eleven views in one tree pass, fills the
 * base fields, clears the root's inflation tag, registers itself on the root and marks itself
 * dirty. Later calls toggle one dirty word between 2 and 0 without ever touching a view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import telrovex.viewmodel.RegPwdViewModel;

public class DialogScrollBindingImpl extends DialogScrollBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * The -1 start value sets every bit, so the binding reads as pending from the moment it is
     * created.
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

    public DialogScrollBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates the eleven slots, and mapBindings fills them by looking up each tagged or
        // ID-listed view. For example, the root goes to slot 0 and becomes dialogLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private DialogScrollBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings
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
        // Clears the root's inflation-time tag. The next line then tags the root with this binding
        // for later bind lookups.
        this.dialogLayout.setTag(null);
        setRootTag(root);
        // Schedules an initial executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so hasPendingBindings reports true until executeBindings() clears the
            // flags.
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
        // Only ID 2 is routed to the view-model setter. Every other ID returns false.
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
        // Keeps the reference for getViewModel. It does not mark anything dirty or trigger a
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Executing bindings only clears the flags, which makes hasPendingBindings false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
