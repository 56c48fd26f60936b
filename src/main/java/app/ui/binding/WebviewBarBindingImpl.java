/*
 * Concrete toolbar binding. One static table places seven button IDs into slots 1 to 7, and the
 * root fills slot 0. The constructor collects the eight views in one pass and passes them in field
 * order, then clears the root's inflation tag, records itself on the root and marks itself dirty.
 * Its dirty word goes from -1 to 2 in the constructor and to 0 in executeBindings. No expression
 * changes a view, so a stored view model has no visible effect.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.nate.SubViewModel;

public class WebviewBarBindingImpl extends WebviewBarBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296526, 1);
        sViewsWithIds.put(2131296532, 2);
        sViewsWithIds.put(2131296529, 3);
        sViewsWithIds.put(2131296545, 4);
        sViewsWithIds.put(2131296527, 5);
        sViewsWithIds.put(2131296554, 6);
        sViewsWithIds.put(2131296535, 7);
    }

    public WebviewBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates eight slots: the root plus seven buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private WebviewBarBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The slots are not in field order. For example, slot 5 becomes buttonBookmark and slot 2
        // becomes buttonForward, so when changing the table, check this argument list too.
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                );
        // Clears the root's inflation tag, and setRootTag then stores this binding on that view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced. The flags stay nonzero until
            // executeBindings() sets them to 0.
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
        // Accepts only variable ID 2. Any other ID leaves the binding unchanged and returns false.
        if (2 == variableId) {
            setViewModel((app.ui.nate.SubViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SubViewModel ViewModel) {
        // Stores the reference for getViewModel. No dirty bit is set and no rebind is scheduled.
        this.mViewModel = ViewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 registered fields, no change notification can target this binding.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole execution step here. After it, hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
}
