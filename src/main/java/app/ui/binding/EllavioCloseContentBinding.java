/*
 * Base data-binding type for the ellavio_close_content layout: it exposes the seven text views as
 * final fields and leaves setViewModel to a subclass. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID, and the binding
 * they return is cast back to this type. The shorter overloads forward to the deprecated ones with
 * a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.R;

import app.ellavio.EllaVioViewModel;

/**
 * Holds the text views of ellavio_close_content and the view model the dialog binding passes down
 * to it.
 */
public abstract class EllavioCloseContentBinding extends ViewDataBinding {

    public final TextView textEllavioCloseDesc01;

    public final TextView textEllavioCloseDesc02;

    public final TextView textEllavioCloseDesc03;

    public final TextView textEllavioCloseDescDot01;

    public final TextView textEllavioCloseDescDot02;

    public final TextView textEllavioCloseDescDot03;

    public final TextView textEllavioCloseTitle;

    /**
     * Written only by a subclass's setViewModel; getViewModel returns whatever was last stored,
     * which is null before the first call.
     */
    public EllaVioViewModel mViewModel;

    public EllavioCloseContentBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            TextView textEllavioCloseDesc01,
            TextView textEllavioCloseDesc02,
            TextView textEllavioCloseDesc03,
            TextView textEllavioCloseDescDot01,
            TextView textEllavioCloseDescDot02,
            TextView textEllavioCloseDescDot03,
            TextView textEllavioCloseTitle) {
        // The last argument is the number of local fields the binding may observe; it is zero
        // because this layout watches no LiveData or observable.
        super(_bindingComponent, _root, 0);
        this.textEllavioCloseDesc01 = textEllavioCloseDesc01;
        this.textEllavioCloseDesc02 = textEllavioCloseDesc02;
        this.textEllavioCloseDesc03 = textEllavioCloseDesc03;
        this.textEllavioCloseDescDot01 = textEllavioCloseDescDot01;
        this.textEllavioCloseDescDot02 = textEllavioCloseDescDot02;
        this.textEllavioCloseDescDot03 = textEllavioCloseDescDot03;
        this.textEllavioCloseTitle = textEllavioCloseTitle;
    }

    public abstract void setViewModel(EllaVioViewModel viewModel);

    public EllaVioViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Resolves to the deprecated two-argument overload, so the result has no parent, is not
     * attached, and gets a null binding component.
     */
    public static EllavioCloseContentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * root and attachToRoot are forwarded unchanged; with attachToRoot true the inflated layout is
     * added to root.
     */
    public static EllavioCloseContentBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static EllavioCloseContentBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent) {
        // View creation and the mapping of views into fields happen inside inflateInternal; here
        // the returned binding is only cast to this base type.
        return (EllavioCloseContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ellavio_close_content, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static EllavioCloseContentBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        return (EllavioCloseContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ellavio_close_content, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from ellavio_close_content, with a null binding component.
     */
    public static EllavioCloseContentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static EllavioCloseContentBinding bind(View view,
            Object bindingComponent) {
        // The layout ID tells bind which binding to build for the given view; the result is cast
        // to this base type.
        return (EllavioCloseContentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.ellavio_close_content);
    }
}
