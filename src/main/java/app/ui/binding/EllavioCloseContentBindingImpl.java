/*
 * Concrete binding for ellavio_close_content. The constructor collects the root and seven tagged
 * text views into an array of eight slots, then passes them to the base constructor in the order
 * it expects. The layout binds no expressions: setViewModel only stores the model, and
 * executeBindings only clears the dirty flags, so a rebind never changes any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drabenia.android.brarinor.R;

import app.ellavio.EllaVioViewModel;

public class EllavioCloseContentBindingImpl extends EllavioCloseContentBinding  {

    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is the root, which has no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textEllavioCloseTitle, 1);
        sViewsWithIds.put(R.id.textEllavioCloseDescDot01, 2);
        sViewsWithIds.put(R.id.textEllavioCloseDesc01, 3);
        sViewsWithIds.put(R.id.textEllavioCloseDescDot02, 4);
        sViewsWithIds.put(R.id.textEllavioCloseDesc02, 5);
        sViewsWithIds.put(R.id.textEllavioCloseDescDot03, 6);
        sViewsWithIds.put(R.id.textEllavioCloseDesc03, 7);
    }

    public EllavioCloseContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private EllavioCloseContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. Slot 3 is desc01,
        // slot 5 is desc02 and slot 7 is desc03. Slots 2, 4 and 6 are the three dots, and slot 1
        // is the title.
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // Sets flag 0x2, so hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((EllaVioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EllaVioViewModel ViewModel) {
        // No dirty flag is set and no rebind is requested, because nothing in the layout reads the
        // model.
        this.mViewModel = ViewModel;
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass; with no expressions there is
            // nothing else to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
