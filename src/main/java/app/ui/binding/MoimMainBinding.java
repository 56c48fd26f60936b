/*
 * Provides the group main screen's data binding on top of its superclass, wiring the app bar, a
 * card, a text view, the RecyclerView and the included title bar from the mapped view slots. One
 * variable is accepted, a view model, which setViewModel only stores. executeBindings clears the
 * dirty flags and updates no views, so the superclass fields, set once at construction, are what
 * callers work with.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ellavio.EllaVioMoimViewModel;

/**
 * Data binding for the group main screen on top of EllavioListBinding. bindings[0] is the root
 * and must be a CoordinatorLayout.
 */
public class MoimMainBinding extends EllavioListBinding  {

    /**
     * Slots 2 to 5 are found by id; slots 0 and 1, the root and the app bar, come from binding
     * tags, which the constructor clears.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131298132, 2);
        sViewsWithIds.put(2131298017, 3);
        sViewsWithIds.put(2131296563, 4);
        sViewsWithIds.put(2131298012, 5);
    }

    public MoimMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private MoimMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the included title bar's root; when present it is bound through
        // MainTitleBinding.bind, which throws if any title child is missing, otherwise null is
        // passed on.
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , bindings[2] != null ? MainTitleBinding.bind((View) bindings[2]) : null
            );
        this.appBar.setTag(null);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 2 is accepted, and it must be a EllaVioMoimViewModel or the cast
            // throws.
            if (2 == variableId) {
            setViewModel((EllaVioMoimViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EllaVioMoimViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does, so hasPendingBindings turns false after the
            // first pass.
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
