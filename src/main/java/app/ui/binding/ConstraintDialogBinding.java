/*
 * Holds typed references to the views of the constraint_dialog layout. It creates instances either
 * by inflating that layout or by wrapping a view tree that is already inflated. The overloads
 * without a component argument call DataBindingUtil.getDefaultComponent() and then forward a null
 * component to the deprecated overloads. Those overloads pass the layout id to ViewDataBinding, so
 * the data binding library picks the concrete binding class registered for that layout. The nine
 * view fields are final and are set once by the constructor, which a concrete subclass calls after
 * it has located each view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;

public abstract class ConstraintDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dialogBody;

  @NonNull
  public final NestedScrollView dialogBodyScroll;

  @NonNull
  public final TextView dialogButtonCancel;

  @NonNull
  public final CustomButton dialogButtonOk;

  @NonNull
  public final CheckBox dialogCheck;

  @NonNull
  public final TextView dialogCheckText;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final ConstraintLayout layoutButtons;

  public ConstraintDialogBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout dialogBody, NestedScrollView dialogBodyScroll, TextView dialogButtonCancel,
      CustomButton dialogButtonOk, CheckBox dialogCheck, TextView dialogCheckText,
      ConstraintLayout dialogLayout, TextView dialogMessage, ConstraintLayout layoutButtons) {
    // The 0 is the local field count, so this binding observes no observable fields and no field
    // listeners are allocated for it.
    super(_bindingComponent, _root, 0);
    this.dialogBody = dialogBody;
    this.dialogBodyScroll = dialogBodyScroll;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOk = dialogButtonOk;
    this.dialogCheck = dialogCheck;
    this.dialogCheckText = dialogCheckText;
    this.dialogLayout = dialogLayout;
    this.dialogMessage = dialogMessage;
    this.layoutButtons = layoutButtons;
  }

  @NonNull
  public static ConstraintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Forwards to the deprecated overload, which inflates with no parent and does not attach, so
    // the caller must add the root to a hierarchy.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ConstraintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast holds because the library builds a subclass of this type for the constraint_dialog
    // layout id.
    return (ConstraintDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.constraint_dialog, null, false, component);
  }

  @NonNull
  public static ConstraintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // When root is given it supplies layout params, and with attachToRoot true the inflated views
    // are also added to it.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ConstraintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ConstraintDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.constraint_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ConstraintDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must be the root of a tree inflated from constraint_dialog, because the library
    // matches it against that layout id.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ConstraintDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that already exist rather than inflating new ones, and passes any component
    // through unchanged.
    return (ConstraintDialogBinding)ViewDataBinding.bind(component, view, R.layout.constraint_dialog);
  }
}
