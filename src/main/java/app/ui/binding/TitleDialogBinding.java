/*
 * Base binding for the title_dialog layout, giving typed access to its title, message, body,
 * button row and two buttons. The static factories call ViewDataBinding with the title_dialog
 * layout id and cast the result to this type. The overloads without a component call
 * getDefaultComponent and forward a null component. Only the six named views are fields; the
 * layout root is reached through the inherited getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;

public abstract class TitleDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogBody;

  @NonNull
  public final CustomButton dialogButtonCancel;

  @NonNull
  public final CustomButton dialogButtonOk;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout layoutButtons;

  public TitleDialogBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout dialogBody, CustomButton dialogButtonCancel, CustomButton dialogButtonOk,
      TextView dialogMessage, TextView dialogTitle, LinearLayout layoutButtons) {
    // The 0 declares no observed local fields for this binding.
    super(_bindingComponent, _root, 0);
    this.dialogBody = dialogBody;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOk = dialogButtonOk;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.layoutButtons = layoutButtons;
  }

  @NonNull
  public static TitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component; the result is detached and has no parent layout params.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static TitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast holds because the library builds a subclass of this type for title_dialog.
    return (TitleDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.title_dialog, null, false, component);
  }

  @NonNull
  public static TitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // With attachToRoot true the inflated views are added to root; root, when given, also supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static TitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root, attachToRoot and the component unchanged to the library.
    return (TitleDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.title_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TitleDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // view must be the root of a tree inflated from title_dialog.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static TitleDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree, with no inflation.
    return (TitleDialogBinding)ViewDataBinding.bind(component, view, R.layout.title_dialog);
  }
}
