/*
 * Declares the typed data-binding surface for a create form: a title bar, two checkboxes, name and
 * description edit fields, two service text views and a create button. The class is abstract, and
 * the data binding library builds its concrete subclass, which passes in the views it maps from
 * the layout. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource, and the non-deprecated ones pass a null
 * component. The view fields are assigned once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public abstract class EllavioCreateBinding extends ViewDataBinding {
  @NonNull
  public final TitleLayout layoutCommTitle;

  @NonNull
  public final CheckBox ellavioCheck;

  @NonNull
  public final CustomButton ellavioCreateBtn;

  @NonNull
  public final CustomEditText ellavioDesc;

  @NonNull
  public final CustomEditText ellavioName;

  @NonNull
  public final CheckBox ellavioServiceCheck;

  @NonNull
  public final TextView ellavioServiceDesc;

  @NonNull
  public final TextView ellavioServicePrev;

  public EllavioCreateBinding(DataBindingComponent _bindingComponent, View _root,
      TitleLayout layoutCommTitle, CheckBox ellavioCheck, CustomButton ellavioCreateBtn,
      CustomEditText ellavioDesc, CustomEditText ellavioName, CheckBox ellavioServiceCheck,
      TextView ellavioServiceDesc, TextView ellavioServicePrev) {
    // The trailing 0 is the number of observable local fields this binding declares, so the base
    // class allocates no field listeners.
    super(_bindingComponent, _root, 0);
    this.layoutCommTitle = layoutCommTitle;
    this.ellavioCheck = ellavioCheck;
    this.ellavioCreateBtn = ellavioCreateBtn;
    this.ellavioDesc = ellavioDesc;
    this.ellavioName = ellavioName;
    this.ellavioServiceCheck = ellavioServiceCheck;
    this.ellavioServiceDesc = ellavioServiceDesc;
    this.ellavioServicePrev = ellavioServicePrev;
  }

  @NonNull
  public static EllavioCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static EllavioCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through the library lets it pick the concrete binding class for this layout;
    // attachToRoot is passed on unchanged, so the library attaches to root only when asked.
    return ViewDataBinding.<EllavioCreateBinding>inflateInternal(inflater, 2131493370, root, attachToRoot, component);
  }

  @NonNull
  public static EllavioCreateBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with no parent and no component, which in turn means no attach.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static EllavioCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attach off, so the root gets no layout
    // params from a parent.
    return ViewDataBinding.<EllavioCreateBinding>inflateInternal(inflater, 2131493370, null, false, component);
  }

  public static EllavioCreateBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static EllavioCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this same layout, because the library builds
    // the binding from the layout id given here.
    return (EllavioCreateBinding) ViewDataBinding.bind(component, view, 2131493370);
  }
}
