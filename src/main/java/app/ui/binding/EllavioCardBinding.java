/*
 * Binds a card layout whose ConstraintLayout root holds a title TextView, a CardView and an
 * ImageView, so callers get typed fields instead of repeated lookups. inflate builds the view tree
 * from the layout resource and hands the root to bind. bind looks up each child by id and either
 * returns a filled binding or throws, naming the first id it could not find. The fields are set
 * once in the constructor and never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EllavioCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final CardView viewCard;

  @NonNull
  public final ImageView viewImage;

  public EllavioCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textTitle,
      @NonNull CardView viewCard, @NonNull ImageView viewImage) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.viewCard = viewCard;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EllavioCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EllavioCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and a non-null parent only supplies layout params; attaching is
    // done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131493371, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EllavioCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first missing view;
    // e.g. with the title present and the CardView absent, the block exits with id holding the
    // CardView's id.
    missingId: {
      id = 2131298117;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131298216;
      CardView viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      id = 2131298221;
      ImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root fails with
      // ClassCastException instead of the missing-view error.
      return new EllavioCardBinding((ConstraintLayout) rootView, textTitle, viewCard, viewImage);
    }
    // Reached only through a break; the resource name makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
