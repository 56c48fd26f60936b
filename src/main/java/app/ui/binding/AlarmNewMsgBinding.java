/*
 * Exposes typed references to a badge image and three text views of one data-bound layout that
 * declares no variables, with static factories to inflate that layout or bind an existing view.
 * Inflate overloads end in ViewDataBinding.inflateInternal and bind overloads end in
 * ViewDataBinding.bind, each with the same layout constant. The overloads that take a component
 * sit at the end of each chain and are marked deprecated.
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

public abstract class AlarmNewMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarmNewMsgBadge;

  @NonNull
  public final TextView alarmNewMsgDate;

  @NonNull
  public final TextView alarmNewMsgDesc;

  @NonNull
  public final TextView alarmNewMsgTitle;

  /**
   * Arguments come in a different order from the fields: root first and component last. Positional
   * callers must follow this signature.
   */
  public AlarmNewMsgBinding(View _root, ImageView alarmNewMsgBadge, TextView alarmNewMsgDate,
      TextView alarmNewMsgDesc, TextView alarmNewMsgTitle, DataBindingComponent _bindingComponent) {
    // Zero local observable fields, since this layout has no variables to observe.
    super(_bindingComponent, _root, 0);
    this.alarmNewMsgBadge = alarmNewMsgBadge;
    this.alarmNewMsgDate = alarmNewMsgDate;
    this.alarmNewMsgDesc = alarmNewMsgDesc;
    this.alarmNewMsgTitle = alarmNewMsgTitle;
  }

  @NonNull
  public static AlarmNewMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Fetches the default component without using it, then delegates with a null component, which
    // inflates with no parent.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static AlarmNewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AlarmNewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given, it supplies layout parameters and receives the new view only when
    // attachToRoot is true.
    return ViewDataBinding.<AlarmNewMsgBinding>inflateInternal(inflater, 2131493363, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlarmNewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlarmNewMsgBinding>inflateInternal(inflater, 2131493363, null, false, component);
  }

  public static AlarmNewMsgBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AlarmNewMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding registered for this layout constant is an
    // AlarmNewMsgBinding.
    return (AlarmNewMsgBinding)ViewDataBinding.bind(component, view, 2131493363);
  }
}
