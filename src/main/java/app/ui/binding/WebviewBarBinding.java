/*
 * Data-binding base class for a toolbar layout of seven image buttons inside a ConstraintLayout,
 * with a bindable SubViewModel slot. The factories inflate or bind through ViewDataBinding using
 * this layout's resource ID. Component-less calls pass null to the deprecated overloads. The
 * concrete fields are filled by WebviewBarBindingImpl. WebviewBindingImpl includes this same
 * layout resource, so an instance of this class usually exists as the included bar of a web-view
 * screen binding, which forwards invalidation and lifecycle calls to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.nate.SubViewModel;

public abstract class WebviewBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView buttonBackward;
    @NonNull
    public final ImageView buttonBookmark;
    @NonNull
    public final ImageView buttonClose;
    @NonNull
    public final ImageView buttonForward;
    @NonNull
    public final ImageView buttonMore;
    @NonNull
    public final ImageView buttonRefresh;
    @NonNull
    /**
     * 공유
     */
    public final ImageView buttonShare;
    /**
     * In WebviewBarBindingImpl this view comes from slot 0 of the mapped views, which is the
     * layout's root, so it is the same view as the binding root.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * Written by the implementation's setViewModel and returned by getViewModel. It is null until
     * set.
     */
    @Bindable
    public SubViewModel mViewModel;

    public WebviewBarBinding(DataBindingComponent _bindingComponent, View _root,
            ImageView buttonBackward, ImageView buttonBookmark, ImageView buttonClose,
            ImageView buttonForward, ImageView buttonMore, ImageView buttonRefresh,
            ImageView buttonShare, ConstraintLayout root) {
        // Registers 0 local observable fields, so this binding never listens to data objects.
        super(_bindingComponent, _root, 0);
        this.buttonBackward = buttonBackward;
        this.buttonBookmark = buttonBookmark;
        this.buttonClose = buttonClose;
        this.buttonForward = buttonForward;
        this.buttonMore = buttonMore;
        this.buttonRefresh = buttonRefresh;
        this.buttonShare = buttonShare;
        this.root = root;
    }

    public abstract void setViewModel(@Nullable SubViewModel viewModel);

    @Nullable
    public SubViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static WebviewBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and then ignored; the overload below receives null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static WebviewBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Creates the toolbar view tree from its layout resource, along with its binding. If
        // attachToRoot is false, the parent only provides layout parameters.
        return ViewDataBinding.<WebviewBarBinding>inflateInternal(inflater, 2131493259, root, attachToRoot, component);
    }

    @NonNull
    public static WebviewBarBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static WebviewBarBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already recorded on the view, or creates one. The cast fails if the
        // view is not a root of this toolbar layout.
        return (WebviewBarBinding) bind(component, view, 2131493259);
    }

    @NonNull
    public static WebviewBarBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static WebviewBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching the new view.
        return ViewDataBinding.<WebviewBarBinding>inflateInternal(inflater, 2131493259, null, false, component);
    }
}
