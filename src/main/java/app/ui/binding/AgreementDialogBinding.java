/*
 * Declares the typed handle for an agreement dialog layout built with the data binding library. It
 * holds thirteen view references, filled once by the constructor, and a MobileLoginViewModel slot
 * whose setter a subclass supplies. Being abstract, it is obtained through the static inflate and
 * bind methods. These all route into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * one fixed layout id and return the resulting instance cast to this type. Each non-deprecated
 * overload calls the matching overload that takes a binding component, passing null for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.buddy.listener.MobileLoginViewModel;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;

public abstract class AgreementDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView agree00;
    @NonNull
    public final TextView agree01;
    @NonNull
    public final TextView agree02;
    @NonNull
    public final TextView buttonCancel;
    @NonNull
    public final CustomButton buttonOk;
    @NonNull
    public final CheckBox check00;
    @NonNull
    public final CheckBox check01;
    @NonNull
    public final CheckBox check02;
    @NonNull
    public final NestedScrollView dialogBodyScroll;
    @NonNull
    public final ConstraintLayout dialogLayout;
    @NonNull
    public final ConstraintLayout layoutButtons;
    @NonNull
    public final TextView txtDescription;
    @NonNull
    public final TextView txtTitle;
    /**
     * Holds the model given to setViewModel; it is null until one is set, and getViewModel returns
     * it as is.
     */
    public MobileLoginViewModel viewModel;

    /**
     * The final argument 0 to the ViewDataBinding constructor is the number of observable fields
     * this binding tracks, so no change listener slots exist. The views arrive in field order and
     * are stored without checks.
     */
    public AgreementDialogBinding(DataBindingComponent component, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, CustomButton customButton, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6) {
        super(component, view, 0);
        this.agree00 = textView;
        this.agree01 = textView2;
        this.agree02 = textView3;
        this.buttonCancel = textView4;
        this.buttonOk = customButton;
        this.check00 = checkBox;
        this.check01 = checkBox2;
        this.check02 = checkBox3;
        this.dialogBodyScroll = nestedScrollView;
        this.dialogLayout = constraintLayout;
        this.layoutButtons = constraintLayout2;
        this.txtDescription = textView5;
        this.txtTitle = textView6;
    }

    @NonNull
    public static AgreementDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent, so the root gets no parent layout params and is returned
        // detached.
        return inflate(layoutInflater, null);
    }

    @NonNull
    @Deprecated
    public static AgreementDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // The cast relies on the library mapping this layout id to a subclass of this type; an id
        // mapped to any other binding class would fail the cast.
        return (AgreementDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131492974, null, false, bindingComponent);
    }

    @NonNull
    public static AgreementDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // When viewGroup is given, the inflater uses it for the root's layout params even if
        // attachToParent is false.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @NonNull
    @Deprecated
    public static AgreementDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (AgreementDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131492974, viewGroup, attachToParent, bindingComponent);
    }

    public static AgreementDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds a view that is already inflated instead of creating one. The view must come from
        // the same layout, because ViewDataBinding.bind picks the binding class by that fixed id.
        return bind(view, null);
    }

    @Deprecated
    public static AgreementDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AgreementDialogBinding) ViewDataBinding.bind(bindingComponent, view, 2131492974);
    }

    @Nullable
    public MobileLoginViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Implemented by the concrete binding, which stores the model in viewModel.
     */
    public abstract void setViewModel(@Nullable MobileLoginViewModel mobileLoginViewModel);
}
