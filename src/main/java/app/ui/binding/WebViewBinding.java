/*
 * Declares the data binding handle for a web page layout. It holds a refresh container, a web
 * view, title and date texts, an optional included error layout, and a HeaderTimeViewModel slot.
 * The static inflate and bind methods obtain the concrete binding through ViewDataBinding with one
 * fixed layout id. The concrete class fills the view fields and keeps the date text in step with
 * the view model's header time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.nate.HeaderTimeViewModel;

import com.drabenia.android.brarinor.uc3.nate.webview.NateWebView;

public abstract class WebViewBinding extends ViewDataBinding {
    /**
     * Null when the layout has no included error view, so callers must check it before use.
     */
    @Nullable
    public final ErrorLayoutBinding error;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final NateWebView webview;
    @NonNull
    public final TextView webviewDate;
    @NonNull
    public final TextView webviewTitle;
    @NonNull
    public final ConstraintLayout webviewTitleLayout;
    /**
     * The subclass's setViewModel writes this field and also schedules the date text update;
     * assigning the field directly does neither.
     */
    public HeaderTimeViewModel viewModel;

    public WebViewBinding(DataBindingComponent component, View view, ErrorLayoutBinding errorLayoutBinding, SwipeRefreshLayout swipeRefreshLayout, RelativeLayout relativeLayout, NateWebView nateWebView, TextView textView, TextView textView2, ConstraintLayout constraintLayout) {
        // 1 is the number of observable fields: the header time LiveData, which the subclass
        // registers in slot 0.
        super(component, view, 1);
        this.error = errorLayoutBinding;
        this.refresh = swipeRefreshLayout;
        this.root = relativeLayout;
        this.webview = nateWebView;
        this.webviewDate = textView;
        this.webviewTitle = textView2;
        this.webviewTitleLayout = constraintLayout;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // No parent and no attach, so the root comes back detached.
        return inflate(layoutInflater, null);
    }

    @NonNull
    @Deprecated
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (WebViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131493257, null, false, bindingComponent);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // viewGroup, when given, supplies the root's layout params; attaching depends on
        // attachToParent.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @NonNull
    @Deprecated
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (WebViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131493257, viewGroup, attachToParent, bindingComponent);
    }

    public static WebViewBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static WebViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of the same layout, since the library chooses the binding
        // class by that id.
        return (WebViewBinding) ViewDataBinding.bind(bindingComponent, view, 2131493257);
    }

    @Nullable
    public HeaderTimeViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable HeaderTimeViewModel headerTimeViewModel);
}
