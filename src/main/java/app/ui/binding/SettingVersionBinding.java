/*
 * Binds a layout whose LinearLayout root holds fourteen required children: three text views, two
 * constraint layouts, a title layout and eight settings item views. bind looks them up by id in a
 * fixed order, stops at the first missing one and throws with its resource name. Otherwise it
 * builds a binding whose final fields hold each view. inflate creates the layout without attaching
 * it and adds it to the parent only on request. The class keeps no state beyond these view
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingVersionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  public final LinearLayout rootView;

  public final TextView currentVersionText;

  public final TitleLayout layoutCommTitle;

  public final SettingItemView layoutCrashlog;

  public final ConstraintLayout layoutCurrentVersion;

  public final SettingItemView layoutHelpPrivacy;

  public final SettingItemView layoutHelpdesk;

  public final SettingItemView layoutLicense;

  public final SettingItemView layoutMemberRevocation;

  public final ConstraintLayout layoutNewVersion;

  public final SettingItemView layoutPhoneidEmailSet;

  public final SettingItemView layoutReport;

  public final SettingItemView layoutServiceFaq;

  public final TextView newVersionText;

  public final TextView settingVersionButton;

  /**
   * Stores each view as given with no null checks, so only bind guarantees that every field is
   * non-null.
   */
  public SettingVersionBinding(LinearLayout rootView,
      TextView currentVersionText, TitleLayout layoutCommTitle,
      SettingItemView layoutCrashlog, ConstraintLayout layoutCurrentVersion,
      SettingItemView layoutHelpPrivacy, SettingItemView layoutHelpdesk,
      SettingItemView layoutLicense, SettingItemView layoutMemberRevocation,
      ConstraintLayout layoutNewVersion,
      SettingItemView layoutPhoneidEmailSet, SettingItemView layoutReport,
      SettingItemView layoutServiceFaq, TextView newVersionText,
      TextView settingVersionButton) {
    this.rootView = rootView;
    this.currentVersionText = currentVersionText;
    this.layoutCommTitle = layoutCommTitle;
    this.layoutCrashlog = layoutCrashlog;
    this.layoutCurrentVersion = layoutCurrentVersion;
    this.layoutHelpPrivacy = layoutHelpPrivacy;
    this.layoutHelpdesk = layoutHelpdesk;
    this.layoutLicense = layoutLicense;
    this.layoutMemberRevocation = layoutMemberRevocation;
    this.layoutNewVersion = layoutNewVersion;
    this.layoutPhoneidEmailSet = layoutPhoneidEmailSet;
    this.layoutReport = layoutReport;
    this.layoutServiceFaq = layoutServiceFaq;
    this.newVersionText = newVersionText;
    this.settingVersionButton = settingVersionButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingVersionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingVersionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout parameters to the inflated root even though the
    // root is not attached yet.
    View root = inflater.inflate(2131493307, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingVersionBinding bind(View rootView) {
    // Holds the id being looked up. Lookups run in declaration order and stop at the first null,
    // so after a break this names the first view that was not found.
    int id;
    missingId: {
      id = 2131296660;
      TextView currentVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentVersionText == null) {
        break missingId;
      }

      id = 2131297071;
      // The cast is checked at run time: a view of another type under this id throws
      // ClassCastException instead of taking the missing-view path.
      TitleLayout layoutCommTitle = (TitleLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCommTitle == null) {
        break missingId;
      }

      id = 2131297075;
      SettingItemView layoutCrashlog = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutCrashlog == null) {
        break missingId;
      }

      id = 2131297076;
      // Both ConstraintLayout lookups are required in the same way as the item views; a missing
      // one ends the block here.
      ConstraintLayout layoutCurrentVersion = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentVersion == null) {
        break missingId;
      }

      id = 2131297110;
      SettingItemView layoutHelpPrivacy = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutHelpPrivacy == null) {
        break missingId;
      }

      id = 2131297111;
      SettingItemView layoutHelpdesk = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutHelpdesk == null) {
        break missingId;
      }

      id = 2131297125;
      SettingItemView layoutLicense = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutLicense == null) {
        break missingId;
      }

      id = 2131297129;
      SettingItemView layoutMemberRevocation = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberRevocation == null) {
        break missingId;
      }

      id = 2131297141;
      ConstraintLayout layoutNewVersion = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNewVersion == null) {
        break missingId;
      }

      id = 2131297154;
      SettingItemView layoutPhoneidEmailSet = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneidEmailSet == null) {
        break missingId;
      }

      id = 2131297168;
      SettingItemView layoutReport = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = 2131297190;
      SettingItemView layoutServiceFaq = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceFaq == null) {
        break missingId;
      }

      id = 2131297497;
      TextView newVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newVersionText == null) {
        break missingId;
      }

      id = 2131297931;
      TextView settingVersionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingVersionButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new SettingVersionBinding((LinearLayout) rootView, currentVersionText,
          layoutCommTitle, layoutCrashlog, layoutCurrentVersion, layoutHelpPrivacy, layoutHelpdesk,
          layoutLicense, layoutMemberRevocation, layoutNewVersion, layoutPhoneidEmailSet,
          layoutReport, layoutServiceFaq, newVersionText, settingVersionButton);
    }
    // getResourceName throws Resources.NotFoundException when the id has no resource name, and
    // that exception then takes the place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the license row is missing, the six lookups before it succeed, id stays at the
    // license id, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
