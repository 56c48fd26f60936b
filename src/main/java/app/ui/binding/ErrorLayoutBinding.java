/*
 * Wraps an error layout whose root LinearLayout is exposed both as rootView and as errorLayout,
 * along with a required refresh ImageView. inflate builds the tree from a layout resource and
 * passes it to bind. bind looks up errorRefresh among the root's children and throws a
 * NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.R;

public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root once and stores it in both fields.
   */
  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView errorRefresh;

  public ErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout,
      @NonNull ImageView errorRefresh) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorRefresh = errorRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent true the view is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(2131493396, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    missingId: {
      LinearLayout errorLayout = (LinearLayout) rootView;

      id = R.id.errorRefresh;
      ImageView errorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (errorRefresh == null) {
        break missingId;
      }

      return new ErrorLayoutBinding((LinearLayout) rootView, errorLayout, errorRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
