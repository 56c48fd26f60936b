package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ellavio.EllaVioMoimViewModel;

public class MoimMemberListBindingImpl extends MoimMemberListBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    public MoimMemberListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 is the number of slots the private constructor reads: the root plus the three ids in
        // viewIdMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    /**
     * Any nonzero value counts as pending. Within this class, only executeBindings() resets the flags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // objArr holds the layout's views: [0] root, [1] included menu, [2] divider line, [3] member list
    private MoimMemberListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, (RecyclerView) objArr[3], (View) objArr[2], objArr[1] != null ? MoimMoreMenuBinding.bind((View) objArr[1]) : null);
        // This is overwritten by invalidateAll below, which leaves the flags at 2.
        this.dirtyFlags = -1;
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        // Each value is the objArr slot for that id, matching the index order the constructor
        // reads. Slot 0 is the root.
        viewIdMap.put(2131297335, 1);
        viewIdMap.put(2131297327, 2);
        viewIdMap.put(2131297326, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted and any other id returns false. A variable that is not a
        // EllaVioMoimViewModel throws ClassCastException.
        if (2 != variableId) {
            return false;
        }
        setViewModel((EllaVioMoimViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(EllaVioMoimViewModel ellaVioViewModel2) {
        this.viewModel = ellaVioViewModel2;
    }
}
