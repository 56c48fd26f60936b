/*
 * Abstract binding for a password entry screen that exposes its back image, confirm button,
 * container, two CustomEditText inputs and three text views. It also keeps the RegPwdViewModel
 * last stored in viewModel. The constructor reserves one observable slot, which
 * PasswordInputBindingImpl uses for the view model's form state. The static inflate and bind
 * overloads reach ViewDataBinding with a single layout id and cast what the library returns to
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import telrovex.viewmodel.RegPwdViewModel;

public abstract class PasswordInputBinding extends ViewDataBinding {
    public final ImageView btnBack;
    public final Button btnConfirm;
    public final ConstraintLayout container;
    public final CustomEditText regPwd;
    public final CustomEditText regPwdConfirm;
    public final TextView txtDescription;
    public final TextView txtTitle;
    public final TextView txtValidInfo;
    /**
     * Null until setViewModel runs; getViewModel returns it directly.
     */
    public RegPwdViewModel viewModel;

    /**
     * PasswordInputBindingImpl assigns viewModel here and marks the binding dirty, so the confirm
     * button's enabled state is computed again.
     */
    public abstract void setViewModel(RegPwdViewModel regPwdViewModel);

    public PasswordInputBinding(DataBindingComponent _bindingComponent, View _root, ImageView btnBack, Button btnConfirm, ConstraintLayout container, CustomEditText regPwd, CustomEditText regPwdConfirm, TextView txtDescription, TextView txtTitle, TextView txtValidInfo) {
        // 1 slot for observed data: the Impl registers the view model's form LiveData as local
        // field 0, and its onFieldChange() ignores any other id.
        super(_bindingComponent, _root, 1);
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.container = container;
        this.regPwd = regPwd;
        this.regPwdConfirm = regPwdConfirm;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
        this.txtValidInfo = txtValidInfo;
    }

    public RegPwdViewModel getViewModel() {
        return this.viewModel;
    }

    public static PasswordInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static PasswordInputBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent; the caller must attach the root view itself.
        return inflate(inflater, (Object) null);
    }

    @Deprecated
    public static PasswordInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return (PasswordInputBinding) ViewDataBinding.inflateInternal(inflater, 2131492996, root, attachToRoot, component);
    }

    @Deprecated
    public static PasswordInputBinding inflate(LayoutInflater inflater, Object component) {
        return (PasswordInputBinding) ViewDataBinding.inflateInternal(inflater, 2131492996, null, false, component);
    }

    public static PasswordInputBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static PasswordInputBinding bind(View view, Object component) {
        // Wraps an existing view instead of inflating one.
        return (PasswordInputBinding) ViewDataBinding.bind(component, view, 2131492996);
    }
}
