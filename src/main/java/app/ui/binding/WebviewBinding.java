/*
 * Data-binding base class for a screen made of a custom web view, an included toolbar binding and
 * an optional error layout, all under a ConstraintLayout root, plus a bindable SubViewModel slot.
 * The static factories create the binding from this screen's layout resource through
 * ViewDataBinding. WebviewBindingImpl resolves the views, wraps the error view and toolbar in
 * their own bindings, and fills these fields. Unlike the other data bindings in this package, this
 * one reserves one local observable field, which the implementation uses for change notices from
 * the included toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.nate.SubViewModel;

import com.drabenia.android.brarinor.uc3.nate.webview.NateWebView;

public abstract class WebviewBinding extends ViewDataBinding {
    /**
     * Nullable because the implementation creates the error binding only when mapBindings found
     * the error view. Otherwise this field is null.
     */
    @Nullable
    public final ErrorLayoutBinding error;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final NateWebView webview;
    /**
     * The included toolbar's own binding, created by mapBindings from the include declaration.
     */
    @NonNull
    public final WebviewBarBinding webviewBar;
    @Bindable
    public SubViewModel mViewModel;

    public WebviewBinding(DataBindingComponent _bindingComponent, View _root,
            ErrorLayoutBinding error, ConstraintLayout root, NateWebView webview,
            WebviewBarBinding webviewBar) {
        // The 1 sizes the observer table for one local field. In the implementation, local field 0
        // is the toolbar binding.
        super(_bindingComponent, _root, 1);
        this.error = error;
        this.root = root;
        this.webview = webview;
        this.webviewBar = webviewBar;
    }

    public abstract void setViewModel(@Nullable SubViewModel viewModel);

    @Nullable
    public SubViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The fetched component is not used; null is passed to the overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this screen's layout resource; when attachToRoot is false, the parent only
        // supplies layout parameters.
        return ViewDataBinding.<WebviewBinding>inflateInternal(inflater, 2131493258, root, attachToRoot, component);
    }

    @NonNull
    public static WebviewBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static WebviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses the binding tagged on the view or creates one for this layout. The cast requires
        // the view to be this screen's root.
        return (WebviewBinding) bind(component, view, 2131493258);
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach the view.
        return ViewDataBinding.<WebviewBinding>inflateInternal(inflater, 2131493258, null, false, component);
    }
}
