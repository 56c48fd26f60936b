/*
 * View binding for a LinearLayout containing a single text view. inflate builds and optionally
 * attaches the layout, then bind requires that text view to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textPasswordButton;

  public PasswordButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textPasswordButton) {
    this.rootView = rootView;
    this.textPasswordButton = textPasswordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters. When attachToParent is true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(2131493333, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only one lookup, the break path always reports that text view's id.
    missingId: {
      id = 2131298099;
      TextView textPasswordButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPasswordButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is a
      // different type.
      return new PasswordButtonBinding((LinearLayout) rootView, textPasswordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
