/*
 * Binds a layout whose ConstraintLayout root holds the RecyclerView exposed as listMoim. inflate
 * builds the view and passes it to bind, and bind on an existing view works the same way; if the
 * list id is not found under the root, bind throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoimListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listMoim;

  public MoimListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listMoim) {
    this.rootView = rootView;
    this.listMoim = listMoim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoimListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoimListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; the view is attached only by the addView
    // below.
    View root = inflater.inflate(2131493374, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoimListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297234;
      RecyclerView listMoim = ViewBindings.findChildViewById(rootView, id);
      if (listMoim == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MoimListBinding((ConstraintLayout) rootView, listMoim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
