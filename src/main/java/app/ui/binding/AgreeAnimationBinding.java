/*
 * Holds typed references to six views of one data-bound layout plus an optional JoinViewModel,
 * with static factories that either inflate that layout or attach to an already inflated view.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, all with the same layout constant. As a result, the concrete class
 * returned is whichever binding is registered for that layout. Subclasses decide what setViewModel
 * does, and getViewModel returns the field they set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import telrovex.viewmodel.JoinViewModel;

public abstract class AgreeAnimationBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView txtAgreeDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * Set by the subclass's setViewModel and null until then; getViewModel returns it as is.
   */
  public JoinViewModel mViewModel;

  public AgreeAnimationBinding(DataBindingComponent _bindingComponent, View _root,
      LottieAnimationView animationView, Button btnConfirm, ConstraintLayout container,
      TextView txtAgreeDate, TextView txtDescription, TextView txtTitle) {
    // The trailing 0 tells ViewDataBinding that this layout observes no local fields, so no
    // observable change is routed to onFieldChange.
    super(_bindingComponent, _root, 0);
    this.animationView = animationView;
    this.btnConfirm = btnConfirm;
    this.container = container;
    this.txtAgreeDate = txtAgreeDate;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  public abstract void setViewModel(@Nullable JoinViewModel viewModel);

  @Nullable
  public JoinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AgreeAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and discarded. The two-argument call then resolves to the
    // Object overload with a null component, so the layout is inflated with no parent and no
    // attachment.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static AgreeAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AgreeAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here. With attachToRoot false, root only supplies layout parameters
    // and the new view is not added to it.
    return ViewDataBinding.<AgreeAnimationBinding>inflateInternal(inflater, 2131492992, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AgreeAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AgreeAnimationBinding>inflateInternal(inflater, 2131492992, null, false, component);
  }

  public static AgreeAnimationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AgreeAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, which binds the given view under this layout's
    // constant and returns the binding class registered for it.
    return (AgreeAnimationBinding)ViewDataBinding.bind(component, view, 2131492992);
  }
}
