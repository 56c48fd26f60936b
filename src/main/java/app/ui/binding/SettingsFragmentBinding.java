/*
 * Binds the settings_fragment layout, whose LinearLayout root holds a title view, a settings
 * container and six setting item views. Every instance is created through bind, which resolves
 * eight child views in a fixed order. It returns the holder only if all of them exist; the first
 * missing view stops the search and is reported by resource name in a NullPointerException. The
 * holder is immutable and does no observing or rebinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleLayout layoutCommTitle;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final SettingItemView settingFriend;

  @NonNull
  public final SettingItemView settingHelpdesk;

  @NonNull
  public final SettingItemView settingMessage;

  @NonNull
  public final SettingItemView settingNoti;

  @NonNull
  public final SettingItemView settingScreen;

  @NonNull
  public final SettingItemView settingSecurity;

  public SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TitleLayout layoutCommTitle, @NonNull LinearLayout layoutSetting,
      @NonNull SettingItemView settingFriend, @NonNull SettingItemView settingHelpdesk,
      @NonNull SettingItemView settingMessage, @NonNull SettingItemView settingNoti,
      @NonNull SettingItemView settingScreen, @NonNull SettingItemView settingSecurity) {
    this.rootView = rootView;
    this.layoutCommTitle = layoutCommTitle;
    this.layoutSetting = layoutSetting;
    this.settingFriend = settingFriend;
    this.settingHelpdesk = settingHelpdesk;
    this.settingMessage = settingMessage;
    this.settingNoti = settingNoti;
    this.settingScreen = settingScreen;
    this.settingSecurity = settingSecurity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root, which bind needs; any attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path knows which view was missing.
    int id;
    // A break jumps past the return to the exception code; the block cannot end any other way
    // without returning.
    missingId: {
      id = R.id.layout_comm_title;
      // The search covers rootView's descendants but not rootView itself. The result type comes
      // from the assignment, so a view of another class under this id throws a ClassCastException.
      TitleLayout layoutCommTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommTitle == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      // The six setting items are checked in field order; if setting_noti and setting_security are
      // both absent, setting_noti is the one reported.
      id = R.id.setting_friend;
      SettingItemView settingFriend = ViewBindings.findChildViewById(rootView, id);
      if (settingFriend == null) {
        break missingId;
      }

      id = R.id.setting_helpdesk;
      SettingItemView settingHelpdesk = ViewBindings.findChildViewById(rootView, id);
      if (settingHelpdesk == null) {
        break missingId;
      }

      id = R.id.setting_message;
      SettingItemView settingMessage = ViewBindings.findChildViewById(rootView, id);
      if (settingMessage == null) {
        break missingId;
      }

      id = R.id.setting_noti;
      SettingItemView settingNoti = ViewBindings.findChildViewById(rootView, id);
      if (settingNoti == null) {
        break missingId;
      }

      id = R.id.setting_screen;
      SettingItemView settingScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingScreen == null) {
        break missingId;
      }

      id = R.id.setting_security;
      SettingItemView settingSecurity = ViewBindings.findChildViewById(rootView, id);
      if (settingSecurity == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast to succeed.
      return new SettingsFragmentBinding((LinearLayout) rootView, layoutCommTitle, layoutSetting,
          settingFriend, settingHelpdesk, settingMessage, settingNoti, settingScreen,
          settingSecurity);
    }
    // Reports the first missing view by its full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
