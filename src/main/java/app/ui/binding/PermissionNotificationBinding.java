/*
 * Wraps the permission_notification layout in a view binding: a LinearLayout root with one
 * required child LinearLayout. inflate always ends in bind. bind finds that child by id and either
 * returns the holder or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.R;

public final class PermissionNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPermission13Notification;

  public PermissionNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPermission13Notification) {
    this.rootView = rootView;
    this.layoutPermission13Notification = layoutPermission13Notification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so bind receives the layout root. parent must
    // be non-null when attachToParent is true, otherwise addView throws.
    View root = inflater.inflate(R.layout.permission_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_permission_13_notification;
      // Only views below rootView are searched; a null result means the layout has no view with
      // this id.
      LinearLayout layoutPermission13Notification = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission13Notification == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root element type throws a
      // ClassCastException.
      return new PermissionNotificationBinding((LinearLayout) rootView,
          layoutPermission13Notification);
    }
    // Reached only through the break; getResourceName turns the numeric id into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
