/*
 * Gives typed access to the views of the friend_item layout through view binding, with no
 * data-binding bookkeeping. Both inflate overloads end in bind. bind looks up nine child views by
 * id in a fixed order and stops at the first one that is absent, then throws an exception naming
 * that id. Only when every view is found does it build the immutable holder, whose getRoot returns
 * the root that bind cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FriendItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutGroup;

  @NonNull
  public final ConstraintLayout layoutGroupSecond;

  @NonNull
  public final ConstraintLayout layoutSingle;

  @NonNull
  public final RoundedImageView viewGroupFirst;

  @NonNull
  public final RoundedImageView viewGroupSecond;

  @NonNull
  public final ImageView viewSecret;

  @NonNull
  public final RoundedImageView viewSingle;

  @NonNull
  public final ImageView viewSingleSecret;

  @NonNull
  public final ImageView viewStatus;

  public FriendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutGroup, @NonNull ConstraintLayout layoutGroupSecond,
      @NonNull ConstraintLayout layoutSingle, @NonNull RoundedImageView viewGroupFirst,
      @NonNull RoundedImageView viewGroupSecond, @NonNull ImageView viewSecret,
      @NonNull RoundedImageView viewSingle, @NonNull ImageView viewSingleSecret,
      @NonNull ImageView viewStatus) {
    this.rootView = rootView;
    this.layoutGroup = layoutGroup;
    this.layoutGroupSecond = layoutGroupSecond;
    this.layoutSingle = layoutSingle;
    this.viewGroupFirst = viewGroupFirst;
    this.viewGroupSecond = viewGroupSecond;
    this.viewSecret = viewSecret;
    this.viewSingle = viewSingle;
    this.viewSingleSecret = viewSingleSecret;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached, so the caller must add getRoot() to a hierarchy and
    // the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root rather than
    // parent; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.friend_item, parent, false);
    // Attaching by hand keeps the inflated root for bind. parent must be non-null when
    // attachToParent is true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails the exception below
    // names the missing view.
    int id;
    // Each break jumps past the return to the exception code, so the return is reached only if all
    // nine views are found.
    missingId: {
      // The checks run in order, so if both layout_group and view_status are missing, only
      // layout_group is reported.
      id = R.id.layout_group;
      // Searches the views below rootView, not rootView itself, and yields null when no view
      // carries the id.
      ConstraintLayout layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layout_group_second;
      ConstraintLayout layoutGroupSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupSecond == null) {
        break missingId;
      }

      id = R.id.layout_single;
      ConstraintLayout layoutSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingle == null) {
        break missingId;
      }

      id = R.id.view_group_first;
      RoundedImageView viewGroupFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupFirst == null) {
        break missingId;
      }

      id = R.id.view_group_second;
      RoundedImageView viewGroupSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupSecond == null) {
        break missingId;
      }

      id = R.id.view_secret;
      ImageView viewSecret = ViewBindings.findChildViewById(rootView, id);
      if (viewSecret == null) {
        break missingId;
      }

      id = R.id.view_single;
      RoundedImageView viewSingle = ViewBindings.findChildViewById(rootView, id);
      if (viewSingle == null) {
        break missingId;
      }

      id = R.id.view_single_secret;
      ImageView viewSingleSecret = ViewBindings.findChildViewById(rootView, id);
      if (viewSingleSecret == null) {
        break missingId;
      }

      id = R.id.view_status;
      ImageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws a ClassCastException.
      return new FriendItemBinding((ConstraintLayout) rootView, layoutGroup, layoutGroupSecond,
          layoutSingle, viewGroupFirst, viewGroupSecond, viewSecret, viewSingle, viewSingleSecret,
          viewStatus);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
