/*
 * Abstract binding for a closing-notice layout, giving typed access to its text views and to a
 * view model reference. The static inflate and bind methods all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with one layout id and cast the result.
 * Callers therefore get back whichever concrete binding the data binding library registers for
 * that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ellavio.EllaVioViewModel;

/**
 * Holds five TextViews and a EllaVioViewModel reference; setViewModel is left to the implementing
 * class.
 */
public abstract class EllavioCloseBinding extends ViewDataBinding {
    public final TextView textEllavioCloseDesc01;
    public final TextView textEllavioCloseDesc02;
    public final TextView textEllavioCloseDescDot01;
    public final TextView textEllavioCloseDescDot02;
    public final TextView textTroomCloseDate;
    /**
     * Defaults to null; getViewModel reads this field directly, so it reflects only what a
     * subclass assigns here.
     */
    public EllaVioViewModel viewModel;

    public abstract void setViewModel(EllaVioViewModel ellaVioViewModel);

    public EllavioCloseBinding(DataBindingComponent _bindingComponent, View _root, TextView textEllavioCloseDesc01, TextView textEllavioCloseDesc02, TextView textEllavioCloseDescDot01, TextView textEllavioCloseDescDot02, TextView textTroomCloseDate) {
        // Reserves one observable slot, unlike the alarm and popup layouts, so a subclass can
        // register one observed value at local field 0.
        super(_bindingComponent, _root, 1);
        this.textEllavioCloseDesc01 = textEllavioCloseDesc01;
        this.textEllavioCloseDesc02 = textEllavioCloseDesc02;
        this.textEllavioCloseDescDot01 = textEllavioCloseDescDot01;
        this.textEllavioCloseDescDot02 = textEllavioCloseDescDot02;
        this.textTroomCloseDate = textTroomCloseDate;
    }

    public EllaVioViewModel getViewModel() {
        return this.viewModel;
    }

    public static EllavioCloseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload, which does the inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static EllavioCloseBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching; the caller must attach the root view
        // itself.
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    public static EllavioCloseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return (EllavioCloseBinding) ViewDataBinding.inflateInternal(inflater, 2131493367, root, attachToRoot, component);
    }

    @Deprecated
    public static EllavioCloseBinding inflate(LayoutInflater inflater, Object component) {
        return (EllavioCloseBinding) ViewDataBinding.inflateInternal(inflater, 2131493367, null, false, component);
    }

    public static EllavioCloseBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static EllavioCloseBinding bind(View view, Object component) {
        // Wraps a view that already exists instead of inflating one.
        return (EllavioCloseBinding) ViewDataBinding.bind(component, view, 2131493367);
    }
}
