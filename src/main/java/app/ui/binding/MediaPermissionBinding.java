/*
 * Binds the media permission banner, a ConstraintLayout holding three text views, so code that
 * shows the banner can reach those texts by field. It is built either by inflate, which inflates
 * the layout and calls bind, or by bind on an existing root. bind requires all three text views
 * and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: the layout's root doubles as the banner container.
   */
  @NonNull
  public final ConstraintLayout layoutMediaSelectedPermission;

  @NonNull
  public final TextView textAddMedia;

  @NonNull
  public final TextView textChangePermission;

  @NonNull
  public final TextView textMediaSelectedPermission;

  public MediaPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutMediaSelectedPermission, @NonNull TextView textAddMedia,
      @NonNull TextView textChangePermission, @NonNull TextView textMediaSelectedPermission) {
    this.rootView = rootView;
    this.layoutMediaSelectedPermission = layoutMediaSelectedPermission;
    this.textAddMedia = textAddMedia;
    this.textChangePermission = textChangePermission;
    this.textMediaSelectedPermission = textMediaSelectedPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps layout params from the parent
    // while attaching only on request.
    View root = inflater.inflate(2131493053, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails here with ClassCastException
      // rather than with the missing-id message.
      ConstraintLayout layoutMediaSelectedPermission = (ConstraintLayout) rootView;

      id = 2131298031;
      TextView textAddMedia = ViewBindings.findChildViewById(rootView, id);
      if (textAddMedia == null) {
        break missingId;
      }

      id = 2131298043;
      TextView textChangePermission = ViewBindings.findChildViewById(rootView, id);
      if (textChangePermission == null) {
        break missingId;
      }

      id = 2131298084;
      TextView textMediaSelectedPermission = ViewBindings.findChildViewById(rootView, id);
      if (textMediaSelectedPermission == null) {
        break missingId;
      }

      return new MediaPermissionBinding((ConstraintLayout) rootView,
          layoutMediaSelectedPermission, textAddMedia, textChangePermission,
          textMediaSelectedPermission);
    }
    // id holds the last id tried, which is the missing one, since each lookup is preceded by its
    // own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
