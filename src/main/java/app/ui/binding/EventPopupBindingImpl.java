/*
 * Concrete popup binding in which mapBindings fills five slots from the id table. The private
 * constructor keeps the root FrameLayout from slot 0 in mboundView0 and casts the other slots into
 * the base fields. The only state is a dirty flag that invalidateAll sets to 1 and executeBindings
 * clears, because there are no variables or observed fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EventPopupBindingImpl extends EventPopupBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * Holds the root frame, which the base class has no public field for.
     */
    public final FrameLayout mboundView0;

    // View id -> index in the mapped bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 becomes card, 2 imageEvent, 3 buttonNeverShowup and 4 buttonClose, as the private
        // constructor casts them.
        sparseIntArray.put(2131296562, 1);
        sViewsWithIds.put(2131296934, 2);
        sViewsWithIds.put(2131296537, 3);
        sViewsWithIds.put(2131296529, 4);
    }

    public EventPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EventPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[4], (TextView) bindings[3], (CardView) bindings[1], (ImageView) bindings[2]);
        // Holds -1 only until invalidateAll below replaces it with 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the plain tag mapBindings read from the root; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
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
        // Returns true for every id without storing anything.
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
