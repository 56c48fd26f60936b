/*
 * Holds typed references for the permission_storage layout: a LinearLayout root and two required
 * child LinearLayouts. inflate inflates the layout detached, attaches it by hand if asked, and
 * passes the result to bind. bind resolves the two children in order and throws on the first one
 * that is missing.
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

public final class PermissionStorageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPermission13Storage;

  @NonNull
  public final LinearLayout layoutPermissionStorage;

  public PermissionStorageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPermission13Storage,
      @NonNull LinearLayout layoutPermissionStorage) {
    this.rootView = rootView;
    this.layoutPermission13Storage = layoutPermission13Storage;
    this.layoutPermissionStorage = layoutPermissionStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind needs. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.permission_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionStorageBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. For example, if layout_permission_13_storage is found but
    // layout_permission_storage is not, id holds the second id at the break and the message names
    // it.
    int id;
    missingId: {
      id = R.id.layout_permission_13_storage;
      // Looks only below rootView; null means the layout lacks the view.
      LinearLayout layoutPermission13Storage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission13Storage == null) {
        break missingId;
      }

      id = R.id.layout_permission_storage;
      LinearLayout layoutPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionStorage == null) {
        break missingId;
      }

      // Assumes the root element is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new PermissionStorageBinding((LinearLayout) rootView, layoutPermission13Storage,
          layoutPermissionStorage);
    }
    // Converts the failing id to its package:id/entry resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
