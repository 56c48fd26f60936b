/*
 * Base binding for a data-bound form layout with back and confirm buttons, a CustomEditText input
 * and three text views, plus a RegNameViewModel variable. Inflate overloads end in
 * ViewDataBinding.inflateInternal and bind overloads end in ViewDataBinding.bind, all with one
 * layout constant. The concrete binding returned is whichever class is registered for that layout.
 * Subclasses implement setViewModel, and getViewModel returns the mViewModel field they set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;

import telrovex.viewmodel.RegNameViewModel;

public abstract class RegNameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomEditText regName;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValidInfo;

  /**
   * Null until a subclass's setViewModel assigns it, so code that reads it must handle null.
   */
  public RegNameViewModel mViewModel;

  /**
   * Parameter order differs from field order: root first, then the two buttons, the three text
   * views, the container, the component and finally the input. Positional callers must follow this
   * signature.
   */
  public RegNameBinding(View _root, Button btnConfirm, ImageView btnBack,
      TextView txtDescription, TextView txtTitle, TextView txtValidInfo,
      ConstraintLayout container, DataBindingComponent _bindingComponent, CustomEditText regName) {
    // Declares one local observable field for subclasses to register.
    super(_bindingComponent, _root, 1);
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.container = container;
    this.regName = regName;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.txtValidInfo = txtValidInfo;
  }

  public abstract void setViewModel(@Nullable RegNameViewModel viewModel);

  @Nullable
  public RegNameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegNameBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The default component is fetched but unused; the call resolves to the Object overload with a
    // null component.
    return inflate(inflater, null);
  }

  @NonNull
  public static RegNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static RegNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and receives the view only when attachToRoot is true.
    return ViewDataBinding.<RegNameBinding>inflateInternal(inflater, 2131492994, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RegNameBinding>inflateInternal(inflater, 2131492994, null, false, component);
  }

  public static RegNameBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static RegNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding registered for this layout constant extends
    // RegNameBinding.
    return (RegNameBinding)ViewDataBinding.bind(component, view, 2131492994);
  }
}
