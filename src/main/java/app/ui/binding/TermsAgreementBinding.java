/*
 * Abstract binding for a terms agreement screen. It exposes two text views with two checkboxes,
 * the back image, a CustomButton confirm, the container and title and description texts, along
 * with a RegPwdViewModel reference. Unlike the password screen it reserves no observable slots, so
 * nothing on the view model is watched. The static inflate and bind overloads reach
 * ViewDataBinding with one layout id and cast the returned binding to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import telrovex.viewmodel.RegPwdViewModel;

public abstract class TermsAgreementBinding extends ViewDataBinding {
    public final TextView agree01;
    public final TextView agree02;
    public final ImageView btnBack;
    public final CustomButton btnConfirm;
    public final CheckBox check01;
    public final CheckBox check02;
    public final ConstraintLayout container;
    public final TextView txtDescription;
    public final TextView txtTitle;
    /**
     * Null until setViewModel stores a value; getViewModel reads it directly.
     */
    public RegPwdViewModel viewModel;

    /**
     * TermsAgreementBindingImpl only stores the reference, so setting it changes no view.
     */
    public abstract void setViewModel(RegPwdViewModel regPwdViewModel);

    public TermsAgreementBinding(DataBindingComponent _bindingComponent, View _root, TextView agree01, TextView agree02, ImageView btnBack, CustomButton btnConfirm, CheckBox check01, CheckBox check02, ConstraintLayout container, TextView txtDescription, TextView txtTitle) {
        // Zero observable slots, so no LiveData or observable can be registered for this layout.
        super(_bindingComponent, _root, 0);
        this.agree01 = agree01;
        this.agree02 = agree02;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.check01 = check01;
        this.check02 = check02;
        this.container = container;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    public RegPwdViewModel getViewModel() {
        return this.viewModel;
    }

    public static TermsAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload that performs the inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TermsAgreementBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates without a parent; the caller must attach the root view itself.
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    public static TermsAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When a root is given it supplies layout params, and attachToRoot decides whether the
        // view is also added to it.
        return (TermsAgreementBinding) ViewDataBinding.inflateInternal(inflater, 2131492995, root, attachToRoot, component);
    }

    @Deprecated
    public static TermsAgreementBinding inflate(LayoutInflater inflater, Object component) {
        return (TermsAgreementBinding) ViewDataBinding.inflateInternal(inflater, 2131492995, null, false, component);
    }

    public static TermsAgreementBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static TermsAgreementBinding bind(View view, Object component) {
        // Wraps an existing view instead of inflating one.
        return (TermsAgreementBinding) ViewDataBinding.bind(component, view, 2131492995);
    }
}
