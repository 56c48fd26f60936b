/*
 * Wraps an inflated item layout in final fields: a FrameLayout root holding two images and a title
 * text. inflate always inflates without attaching and then adds the view itself if asked. bind
 * looks up each child by id and fails at the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingMenuItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView settingMenuItemBadge;

  public final ImageView settingMenuItemIcon;

  public final TextView settingMenuItemTitle;

  public SettingMenuItemBinding(FrameLayout rootView,
      ImageView settingMenuItemBadge, ImageView settingMenuItemIcon,
      TextView settingMenuItemTitle) {
    this.rootView = rootView;
    this.settingMenuItemBadge = settingMenuItemBadge;
    this.settingMenuItemIcon = settingMenuItemIcon;
    this.settingMenuItemTitle = settingMenuItemTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SettingMenuItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingMenuItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it still supplies layout parameters even though the view is not
    // attached yet.
    View root = inflater.inflate(2131493318, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingMenuItemBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path; after a break, id holds the
    // id of the view that was not found.
    missingId: {
      id = 2131297914;
      ImageView settingMenuItemBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingMenuItemBadge == null) {
        break missingId;
      }

      id = 2131297915;
      ImageView settingMenuItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingMenuItemIcon == null) {
        break missingId;
      }

      id = 2131297916;
      TextView settingMenuItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingMenuItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new SettingMenuItemBinding((FrameLayout) rootView, settingMenuItemBadge,
          settingMenuItemIcon, settingMenuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the icon is missing, the badge lookup succeeds, id stays at the icon's id, and
    // the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
