/*
 * Binding implementation that has mapBindings collect the root and four views by id into five
 * slots. It passes the image in slot 2 and the text views in slots 4, 3 and 1 to its base
 * constructor. invalidateAll sets a single dirty flag and requests a rebind, hasPendingBindings
 * reports that flag, and executeBindings clears it under the same lock.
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
 * Binds a layout with no variables and nothing observed, so executeBindings() only clears the dirty flags and no
 * view is written from data.
 */
public class NoticeBindingImpl extends AlarmNewMsgBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // View id -> index in the mapped bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots run from 1 to 4 so that slot 0 stays free for the root ConstraintLayout.
        sparseIntArray.put(2131296366, 1);
        sViewsWithIds.put(2131296363, 2);
        sViewsWithIds.put(2131296365, 3);
        sViewsWithIds.put(2131296364, 4);
    }

    public NoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 5 covers slot 0 plus the four ids above; a smaller count would make the read of
        // bindings[4] fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1], bindingComponent);
        // Holds -1 only until invalidateAll below sets it to 1.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; the pass that follows only clears the flag.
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
        // Returns true for every id and keeps nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
