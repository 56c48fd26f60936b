/*
 * Abstract data-binding class for a layout holding two TextViews, textTitle and textDesc, and an
 * ImageView named buttonSet, plus an ApplicationViewModel variable. Each static factory resolves
 * through ViewDataBinding's inflateInternal or bind with one layout resource id. The concrete
 * subclass supplies setViewModel and the binding logic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.buddy.ApplicationViewModel;

public abstract class TitleDescBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonSet;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  /**
   * This holds the last value passed to setViewModel. getViewModel reads it back and returns null
   * until a value is set.
   */
  public ApplicationViewModel mViewModel;

  public TitleDescBinding(DataBindingComponent bindingComponent, View root,
      ImageView buttonSet, TextView textDesc, TextView textTitle) {
    super(bindingComponent, root, 0);
    this.buttonSet = buttonSet;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  /**
   * The subclass implements this, and its setVariable routes variable id 2 here.
   */
  public abstract void setViewModel(@Nullable ApplicationViewModel viewModel);

  @Nullable
  public ApplicationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TitleDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched, but the result is discarded; null is forwarded as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static TitleDescBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static TitleDescBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static TitleDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaches it to root only if attachToRoot is true, and returns the
    // binding created for it.
    return ViewDataBinding.<TitleDescBinding>inflateInternal(inflater, 2131492911, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TitleDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TitleDescBinding>inflateInternal(inflater, 2131492911, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TitleDescBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this class's layout.
    return (TitleDescBinding) ViewDataBinding.bind(component, view, 2131492911);
  }
}
