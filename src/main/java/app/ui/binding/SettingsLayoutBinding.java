/*
 * Data-binding base for the settings_layout layout, exposing its title, its setting rows and its
 * container as final typed fields. Instances come from the static inflate and bind methods. These
 * pass the layout id to ViewDataBinding so the data binding library creates the concrete subclass
 * registered for it. The overloads without a component call getDefaultComponent and forward null.
 * The constructor only stores the views it is handed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingGroupBarLayout;

public abstract class SettingsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TitleLayout layoutCommTitle;

  @NonNull
  public final SettingCheckBoxLayout layoutCrashlog;

  @NonNull
  public final SettingGroupBarLayout layoutGroupEmpty;

  @NonNull
  public final SettingArrowImgLayout layoutBrarinorNotiUse;

  @NonNull
  public final ConstraintLayout layoutSetting;

  @NonNull
  public final SettingArrowImgLayout layoutSettingCache;

  @NonNull
  public final SettingArrowImgLayout layoutSettingLab;

  public SettingsLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      TitleLayout layoutCommTitle, SettingCheckBoxLayout layoutCrashlog,
      SettingGroupBarLayout layoutGroupEmpty, SettingArrowImgLayout layoutBrarinorNotiUse,
      ConstraintLayout layoutSetting, SettingArrowImgLayout layoutSettingCache,
      SettingArrowImgLayout layoutSettingLab) {
    // The 0 is the local field count: this base declares no observable variables.
    super(_bindingComponent, _root, 0);
    this.layoutCommTitle = layoutCommTitle;
    this.layoutCrashlog = layoutCrashlog;
    this.layoutGroupEmpty = layoutGroupEmpty;
    this.layoutBrarinorNotiUse = layoutBrarinorNotiUse;
    this.layoutSetting = layoutSetting;
    this.layoutSettingCache = layoutSettingCache;
    this.layoutSettingLab = layoutSettingLab;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the overload that inflates with no parent and does not
    // attach.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast is to this abstract type; the object itself is whatever class the library registers
    // for settings_layout.
    return (SettingsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.settings_layout, null, false, component);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // root, if given, supplies layout params; with attachToRoot true the inflated views are also
    // added to it.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component passes through unchanged to the library's inflation.
    return (SettingsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.settings_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must be the root of a settings_layout tree, since the library matches it against
    // that layout id.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that are already inflated and does not create new ones.
    return (SettingsLayoutBinding)ViewDataBinding.bind(component, view, R.layout.settings_layout);
  }
}
