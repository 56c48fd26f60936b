/*
 * View binding for a ConstraintLayout row holding an arrow image and a name text view. inflate
 * builds and optionally attaches the layout, then bind finds both children. It returns the
 * binding, or throws a NullPointerException naming the first child that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TreeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView treeArrow;

  @NonNull
  public final TextView treeName;

  public TreeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView treeArrow,
      @NonNull TextView treeName) {
    this.rootView = rootView;
    this.treeArrow = treeArrow;
    this.treeName = treeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(2131493355, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The arrow is checked before the name, so when both are missing only the arrow's resource
    // name is reported.
    missingId: {
      id = 2131298168;
      ImageView treeArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (treeArrow == null) {
        break missingId;
      }

      id = 2131298169;
      TextView treeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (treeName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TreeItemBinding((ConstraintLayout) rootView, treeArrow, treeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
