/*
 * Concrete binding for the title-and-fragment layout. It has no variables and no expressions to
 * evaluate. The constructor gathers the views listed in sViewsWithIds into an array through
 * mapBindings, hands the title and the container to the base class, and marks itself dirty so that
 * a rebind is scheduled. executeBindings then only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public class CommTitleFragmentBindingImpl extends CommTitleFragmentBinding  {

    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, so child
     * slots start at 1 and mapBindings is asked for 3 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutCommTitle, 1);
        sViewsWithIds.put(R.id.fragmentContainerView, 2);
    }

    public CommTitleFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private CommTitleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FragmentContainerView) bindings[2]
            , (TitleLayout) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 0 holds the root LinearLayout, whose tag was just cleared. setRootTag then ties
        // root to this binding object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidation sets exactly bit 0x1, replacing any earlier bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means a rebind is still waiting. For example, right after
            // construction the mask is 0x1, so this returns true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view properties are bound here, so executing only marks the pending work as done.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
