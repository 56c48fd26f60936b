/*
 * Concrete binding for the section header layout. mapBindings fills a three-slot array with the
 * root at 0, the divider at 1 and the section text at 2, and the private constructor casts these
 * into the base fields. invalidateAll sets a dirty flag of 1 and executeBindings resets it to 0,
 * and no data is bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AlarmSectionBindingImpl extends AlarmSectionBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // View id -> index in the mapped bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 becomes sectionDivider and slot 2 becomes alarmSection, the reverse of the base
        // constructor's parameter order.
        sparseIntArray.put(2131297830, 1);
        sViewsWithIds.put(2131296367, 2);
    }

    public AlarmSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AlarmSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (View) bindings[1]);
        // Holds -1 only until invalidateAll below sets it to 1; any nonzero value makes
        // hasPendingBindings return true.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
