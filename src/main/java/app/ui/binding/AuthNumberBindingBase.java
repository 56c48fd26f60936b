/*
 * Holds the view references and the view model field for one layout, and offers static inflate and
 * bind entry points that go through ViewDataBinding with one fixed layout id. A concrete subclass
 * fills the fields from its bindings array and supplies setViewModel. The view fields are final,
 * so each binding stays tied to the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import telrovex.viewmodel.AuthNumberViewModel;

public abstract class AuthNumberBindingBase extends ViewDataBinding {
  public final CustomEditText authNumber;

  public final ImageView btnBack;

  public final Button btnConfirm;

  public final TextView btnRetrySms;

  public final ConstraintLayout container;

  public final TextView txtDescription;

  public final TextView txtTitle;

  /**
   * Written by setViewModel in the subclass and read by its executeBindings; it is null until a
   * view model is set.
   */
  public AuthNumberViewModel mViewModel;

  /**
   * The parameter order differs from the field order, and subclasses must pass their views in this
   * parameter order.
   */
  public AuthNumberBindingBase(View _root,
      Button btnConfirm, ImageView btnBack, TextView btnRetrySms, TextView txtDescription,
      TextView txtTitle, ConstraintLayout container, DataBindingComponent _bindingComponent,
      CustomEditText authNumber) {
    // one observed local field: the auth number form state
    super(_bindingComponent, _root, 1);
    this.authNumber = authNumber;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnRetrySms = btnRetrySms;
    this.container = container;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  public abstract void setViewModel(AuthNumberViewModel viewModel);

  public AuthNumberViewModel getViewModel() {
    return mViewModel;
  }

  public static AuthNumberBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is fetched, but its value is not used; null is passed on as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static AuthNumberBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and returns its binding; when root is given it supplies
    // layout parameters, and it receives the view only if attachToRoot is true.
    return (AuthNumberBindingBase) ViewDataBinding.inflateInternal(inflater, 2131492991, root, attachToRoot, component);
  }

  public static AuthNumberBindingBase inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static AuthNumberBindingBase inflate(LayoutInflater inflater,
      Object component) {
    // Without a root, the view is inflated unattached and without parent layout parameters.
    return (AuthNumberBindingBase) ViewDataBinding.inflateInternal(inflater, 2131492991, null, false, component);
  }

  public static AuthNumberBindingBase bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AuthNumberBindingBase bind(View view,
      Object component) {
    // Wraps a view already inflated from this same layout instead of inflating a new one.
    return (AuthNumberBindingBase) ViewDataBinding.bind(component, view, 2131492991);
  }
}
