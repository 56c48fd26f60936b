/*
 * Wraps an inflated gallery layout whose root is a LinearLayout and exposes its title bar, list,
 * empty-state view and nested permission banner as final fields. Callers either inflate the layout
 * through inflate, which then calls bind, or pass an already inflated root straight to bind. bind
 * looks up each required child by id and throws one exception naming the first id it could not
 * find, so a binding object exists only when all four children were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public final class GalleryLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view, so the banner's own children have already been
   * checked by its bind.
   */
  @NonNull
  public final MediaPermissionBinding includeSelectedPermission;

  @NonNull
  public final TitleLayout layoutCommTitle;

  @NonNull
  public final ListView listGallery;

  @NonNull
  public final CustomEmptyView viewCustomEmpty;

  public GalleryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MediaPermissionBinding includeSelectedPermission,
      @NonNull TitleLayout layoutCommTitle, @NonNull ListView listGallery,
      @NonNull CustomEmptyView viewCustomEmpty) {
    this.rootView = rootView;
    this.includeSelectedPermission = includeSelectedPermission;
    this.layoutCommTitle = layoutCommTitle;
    this.listGallery = listGallery;
    this.viewCustomEmpty = viewCustomEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from the
    // parent without adding the view; the addView below attaches it only when asked, and bind runs
    // after either way.
    View root = inflater.inflate(2131493051, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296984;
      View includeSelectedPermission = ViewBindings.findChildViewById(rootView, id);
      if (includeSelectedPermission == null) {
        break missingId;
      }
      // Binds the included layout at once, so a missing child inside it throws from the nested
      // bind, naming that inner id, before the remaining ids here are checked.
      MediaPermissionBinding binding_includeSelectedPermission = MediaPermissionBinding.bind(includeSelectedPermission);

      id = 2131297071;
      TitleLayout layoutCommTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommTitle == null) {
        break missingId;
      }

      id = 2131297230;
      ListView listGallery = ViewBindings.findChildViewById(rootView, id);
      if (listGallery == null) {
        break missingId;
      }

      id = 2131298217;
      CustomEmptyView viewCustomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomEmpty == null) {
        break missingId;
      }

      return new GalleryLayoutBinding((LinearLayout) rootView, binding_includeSelectedPermission,
          layoutCommTitle, listGallery, viewCustomEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
