/*
 * Concrete binding for the alarm item layout. The public constructor has
 * ViewDataBinding.mapBindings collect the root and four views found by id into a five-slot array.
 * The private constructor hands those slots to the base-class fields. A single dirty flag tracks
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it, both while holding the lock on this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * No variables and nothing observed: onFieldChange() and executeBindings() do no binding work.
 */
public class AlarmItemBindingImpl extends AlarmItemBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // View id -> index in the mapped bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids take slots 1 to 4 because slot 0 is kept for the root; the first entry's view lands
        // in slot 1 and is passed on as alarmTitle.
        sparseIntArray.put(2131296368, 1);
        sViewsWithIds.put(2131296362, 2);
        sViewsWithIds.put(2131296361, 3);
        sViewsWithIds.put(2131296360, 4);
    }

    public AlarmItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 must be one more than the highest slot in sViewsWithIds, or the
        // constructor's read of bindings[4] would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AlarmItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: slot 2 is the badge, 4 the date, 3 the
        // description and 1 the title.
        super(root, (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1], bindingComponent);
        // -1 until invalidateAll sets the single flag 1; executeBindings() resets it to 0.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so later lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings has reset the flag to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
