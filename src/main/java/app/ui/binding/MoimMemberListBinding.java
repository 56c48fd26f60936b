/*
 * Declares the data-binding surface for the member list layout: the member RecyclerView, a divider
 * line, the included more-menu binding and a view model slot. The static bind and inflate methods
 * hand the layout resource to ViewDataBinding, which builds the concrete subclass, and the result
 * is cast to this type. Subclasses decide how setViewModel stores the value, and getViewModel
 * reads the field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ellavio.EllaVioMoimViewModel;

public abstract class MoimMemberListBinding extends ViewDataBinding {
    public EllaVioMoimViewModel viewModel;
    public final RecyclerView moimMemberList;
    public final View moimMoreLine01;
    /**
     * The implementation passes null here when the included view is absent, so callers should
     * check it before use.
     */
    public final MoimMoreMenuBinding moimMoreSet;

    public MoimMemberListBinding(DataBindingComponent bindingComponent, View view, RecyclerView recyclerView, View moimMoreLine01, MoimMoreMenuBinding moimMoreMenuBinding) {
        // 0 tells ViewDataBinding there are no observable fields to track for this layout.
        super(bindingComponent, view, 0);
        this.moimMemberList = recyclerView;
        this.moimMoreLine01 = moimMoreLine01;
        this.moimMoreSet = moimMoreMenuBinding;
    }

    public static MoimMemberListBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    public static MoimMemberListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, (Object) null);
    }

    public EllaVioMoimViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * The implementation also reaches this through setVariable for variable id 2.
     */
    public abstract void setViewModel(EllaVioMoimViewModel ellaVioViewModel2);

    @Deprecated
    public static MoimMemberListBinding bind(View view, Object bindingComponent) {
        // bindingComponent is passed through unchanged. The non-deprecated overloads always pass null for it.
        return (MoimMemberListBinding) ViewDataBinding.bind(bindingComponent, view, 2131493376);
    }

    @Deprecated
    public static MoimMemberListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast assumes the layout resource maps to a MoimMemberListBinding subclass.
        return (MoimMemberListBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131493376, viewGroup, attachToParent, bindingComponent);
    }

    public static MoimMemberListBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    public static MoimMemberListBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Same as the four-argument form with no parent and no attach.
        return (MoimMemberListBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131493376, (ViewGroup) null, false, bindingComponent);
    }
}
