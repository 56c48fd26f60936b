/*
 * Base binding for a data-bound form layout with back and confirm buttons, a CustomEditText input
 * and several text views, plus a RegIdViewModel variable. Inflate overloads lead to
 * ViewDataBinding.inflateInternal and bind overloads lead to ViewDataBinding.bind, all with one
 * shared layout constant. The class that comes back is the one registered for that layout.
 * Subclasses implement setViewModel and store the model in mViewModel, which getViewModel returns.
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

import telrovex.viewmodel.RegIdViewModel;

public abstract class RegIdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomEditText regId;

  @NonNull
  public final TextView textNate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValidInfo;

  /**
   * Null until setViewModel assigns it, so code that reads it must handle null.
   */
  public RegIdViewModel mViewModel;

  public RegIdBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView btnBack, Button btnConfirm, ConstraintLayout container, CustomEditText regId,
      TextView textNate, TextView txtDescription, TextView txtTitle, TextView txtValidInfo) {
    // Declares one local observable field. The implementation uses slot 0 for the form-state
    // LiveData it reads from the view model.
    super(_bindingComponent, _root, 1);
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.container = container;
    this.regId = regId;
    this.textNate = textNate;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.txtValidInfo = txtValidInfo;
  }

  public abstract void setViewModel(@Nullable RegIdViewModel viewModel);

  @Nullable
  public RegIdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegIdBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Discards the default component and calls the Object overload with null, inflating without a
    // parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static RegIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static RegIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the new view
    // is added to it.
    return ViewDataBinding.<RegIdBinding>inflateInternal(inflater, 2131492993, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RegIdBinding>inflateInternal(inflater, 2131492993, null, false, component);
  }

  public static RegIdBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static RegIdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for this layout constant being a RegIdBinding.
    return (RegIdBinding)ViewDataBinding.bind(component, view, 2131492993);
  }
}
