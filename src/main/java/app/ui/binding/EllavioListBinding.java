/*
 * Declares the typed data-binding surface for a list screen: an app bar, a create card and its
 * text, a RecyclerView, a MainTitleBinding and a view model slot. The generated subclass fills the
 * view fields through the constructor and implements setViewModel. getViewModel returns whatever
 * mViewModel holds; the field starts null by Java default, and this class only reads it. Every
 * inflate and bind overload reaches the library's inflateInternal or bind with the same layout
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ellavio.EllaVioMoimViewModel;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EllavioListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardCreate;

  @NonNull
  public final TextView ellavioCreate;

  @NonNull
  public final RecyclerView ellavioRecyclerview;

  /**
   * Public and not final, so it can be written directly as well as through setViewModel;
   * getViewModel returns it as it is.
   */
  public EllaVioMoimViewModel mViewModel;

  @NonNull
  public final MainTitleBinding title;

  public EllavioListBinding(DataBindingComponent _bindingComponent, View _root,
      AppBarLayout appBar, CardView cardCreate, TextView ellavioCreate,
      RecyclerView ellavioRecyclerview, MainTitleBinding title) {
    // 0 observable local fields are declared for this layout, so no field listeners are set up.
    super(_bindingComponent, _root, 0);
    this.appBar = appBar;
    this.cardCreate = cardCreate;
    this.ellavioCreate = ellavioCreate;
    this.ellavioRecyclerview = ellavioRecyclerview;
    this.title = title;
  }

  @NonNull
  public static EllavioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static EllavioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds its concrete binding; it attaches to root only
    // when attachToRoot is true.
    return ViewDataBinding.<EllavioListBinding>inflateInternal(inflater, 2131493373, root, attachToRoot, component);
  }

  @NonNull
  public static EllavioListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static EllavioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attach off, so the root gets no layout params from a parent.
    return ViewDataBinding.<EllavioListBinding>inflateInternal(inflater, 2131493373, null, false, component);
  }

  public static EllavioListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static EllavioListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (EllavioListBinding) ViewDataBinding.bind(component, view, 2131493373);
  }

  /**
   * Abstract; since getViewModel reads mViewModel, an implementation that does not store the value
   * there leaves getViewModel returning the previous one.
   */
  public abstract void setViewModel(@Nullable EllaVioMoimViewModel viewModel);

  @Nullable
  public EllaVioMoimViewModel getViewModel() {
    return mViewModel;
  }
}
