/*
 * Concrete binding for the title-and-description layout. Construction maps the root and three
 * children into a four-slot array, passes the children to the base class in its parameter order,
 * and invalidates so that a rebind is scheduled. setVariable accepts only the viewModel variable
 * and stores it. executeBindings sets no view properties and only clears the dirty mask.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.buddy.ApplicationViewModel;

import com.drabenia.android.brarinor.R;

public class TitleDescBindingImpl extends TitleDescBinding  {

    /**
     * Slot 0 is the root and the children take slots 1 to 3. The constructor reads them back in
     * the base class's parameter order: buttonSet from 3, textDesc from 2, textTitle from 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textTitle, 1);
        sViewsWithIds.put(R.id.textDesc, 2);
        sViewsWithIds.put(R.id.buttonSet, 3);
    }

    public TitleDescBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private TitleDescBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 0 is the root ConstraintLayout, whose tag was just cleared. setRootTag then ties
        // root to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidation sets the mask to exactly 0x2, replacing any earlier bits.
                // hasPendingBindings reports true until executeBindings zeroes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // For example, setVariable(2, vm) stores vm and returns true, while setVariable(5, vm)
        // returns false and leaves mViewModel unchanged. A non-ApplicationViewModel value for id 2
        // throws ClassCastException.
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((ApplicationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ApplicationViewModel ViewModel) {
        // This only stores the reference. No dirty bit is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
