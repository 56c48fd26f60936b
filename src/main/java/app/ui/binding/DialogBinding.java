/*
 * Holds typed references to the eleven views of one dialog layout, plus a bindable RegPwdViewModel
 * slot, and provides static factories that create the binding through the data-binding library.
 * Each factory that takes no component passes null to a deprecated overload. That overload gives
 * this layout's resource ID to ViewDataBinding's inflateInternal or bind. The library then builds
 * DialogBindingImpl, which finds the views and passes them to the constructor here, where they
 * fill the final fields. Callers read views directly from the public fields, and they read the
 * view model through getViewModel after a setViewModel call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;

import telrovex.viewmodel.RegPwdViewModel;

public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout dialogBody;
    @NonNull
    public final NestedScrollView dialogBodyScroll;
    @NonNull
    public final TextView dialogButtonCancel;
    @NonNull
    public final CustomButton dialogButtonOk;
    @NonNull
    public final CheckBox dialogCheck;
    @NonNull
    public final TextView dialogCheckText;
    @NonNull
    public final ConstraintLayout dialogLayout;
    @NonNull
    public final TextView dialogMessage;
    @NonNull
    public final ImageView dialogMore;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final ConstraintLayout layoutButtons;
    /**
     * Public and non-final. It is written by DialogBindingImpl.setViewModel and read back by
     * getViewModel, and it stays null until a view model is set.
     */
    @Bindable
    public RegPwdViewModel mViewModel;

    public DialogBinding(DataBindingComponent _bindingComponent, View _root,
            ConstraintLayout dialogBody, NestedScrollView dialogBodyScroll,
            TextView dialogButtonCancel, CustomButton dialogButtonOk, CheckBox dialogCheck,
            TextView dialogCheckText, ConstraintLayout dialogLayout, TextView dialogMessage,
            ImageView dialogMore, TextView dialogTitle, ConstraintLayout layoutButtons) {
        // The third argument is the number of local observable fields this binding tracks. It is 0
        // because no expression in this layout observes anything, so no change listeners are ever
        // registered.
        super(_bindingComponent, _root, 0);
        this.dialogBody = dialogBody;
        this.dialogBodyScroll = dialogBodyScroll;
        this.dialogButtonCancel = dialogButtonCancel;
        this.dialogButtonOk = dialogButtonOk;
        this.dialogCheck = dialogCheck;
        this.dialogCheckText = dialogCheckText;
        this.dialogLayout = dialogLayout;
        this.dialogMessage = dialogMessage;
        this.dialogMore = dialogMore;
        this.dialogTitle = dialogTitle;
        this.layoutButtons = layoutButtons;
    }

    /**
     * Implemented in DialogBindingImpl, which only stores the reference.
     */
    public abstract void setViewModel(@Nullable RegPwdViewModel viewModel);

    @Nullable
    public RegPwdViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned component is ignored, and null is what reaches the four-argument overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns its binding. When attachToRoot
        // is false, root only supplies layout parameters and the new view is not added to it.
        return ViewDataBinding.<DialogBinding>inflateInternal(inflater, 2131492979, root, attachToRoot, component);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static DialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The ViewDataBinding bind helper returns the binding already recorded on the view, or
        // creates one for the given layout ID. The cast only holds if the view came from this
        // dialog layout.
        return (DialogBinding) bind(component, view, 2131492979);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static DialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view gets no layout
        // parameters from a container.
        return ViewDataBinding.<DialogBinding>inflateInternal(inflater, 2131492979, null, false, component);
    }
}
