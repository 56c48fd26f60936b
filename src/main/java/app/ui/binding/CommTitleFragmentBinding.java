/*
 * Declares the data-binding class for a layout holding a TitleLayout and a FragmentContainerView,
 * and exposes both as final fields. Every static factory ends in ViewDataBinding's inflateInternal
 * or bind, using one layout resource id, and that call creates the binding for the layout. The
 * non-deprecated overloads forward a null component. The constructor passes 0 to the base class as
 * the count of local observable fields, so no model field is watched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public abstract class CommTitleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final TitleLayout layoutCommTitle;

  public CommTitleFragmentBinding(DataBindingComponent bindingComponent, View root,
                                  FragmentContainerView fragmentContainerView,
                                  TitleLayout layoutCommTitle) {
    super(bindingComponent, root, 0);
    this.fragmentContainerView = fragmentContainerView;
    this.layoutCommTitle = layoutCommTitle;
  }

  @NonNull
  public static CommTitleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static CommTitleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static CommTitleFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static CommTitleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding object created for it.
    return ViewDataBinding.<CommTitleFragmentBinding>inflateInternal(inflater, 2131493391, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CommTitleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This always inflates without a parent and without attaching.
    return ViewDataBinding.<CommTitleFragmentBinding>inflateInternal(inflater, 2131493391, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CommTitleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // This returns the binding for a view that is already inflated. The cast holds only if the
    // view came from this class's layout.
    return (CommTitleFragmentBinding) ViewDataBinding.bind(component, view, 2131493391);
  }
}
