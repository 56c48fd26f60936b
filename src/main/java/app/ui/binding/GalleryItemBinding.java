/*
 * Binds a gallery cell whose ConstraintLayout root holds a GalleryItemView thumbnail, two
 * ImageViews and a sequence TextView. inflate creates the tree from the layout resource without
 * letting the inflater attach it, adds it to the parent only when asked, and passes the root to
 * bind. bind resolves the four children in a fixed order. It either builds the binding or throws
 * NullPointerException naming the first id that was not found.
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

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemView;

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView galleryListExtensionIndicator;

  @NonNull
  public final ImageView imgGalleryListCheck;

  @NonNull
  public final GalleryItemView imgThumb;

  @NonNull
  public final TextView textGalleryListSequence;

  public GalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView galleryListExtensionIndicator, @NonNull ImageView imgGalleryListCheck,
      @NonNull GalleryItemView imgThumb, @NonNull TextView textGalleryListSequence) {
    this.rootView = rootView;
    this.galleryListExtensionIndicator = galleryListExtensionIndicator;
    this.imgGalleryListCheck = imgGalleryListCheck;
    this.imgThumb = imgThumb;
    this.textGalleryListSequence = textGalleryListSequence;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attach off, so the cell is neither given parent layout params nor added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a non-null parent still supplies
    // layout params; with attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(2131493046, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it at the failing lookup; e.g. if both
    // ImageViews are found but the thumbnail is missing, the message names the thumbnail's id.
    missingId: {
      id = 2131296865;
      ImageView galleryListExtensionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (galleryListExtensionIndicator == null) {
        break missingId;
      }

      id = 2131296959;
      ImageView imgGalleryListCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgGalleryListCheck == null) {
        break missingId;
      }

      id = 2131296978;
      // findChildViewById is generic, so no cast appears here; a view of another type under this
      // id fails with ClassCastException at this assignment instead of producing the missing-view
      // error.
      GalleryItemView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = 2131298065;
      TextView textGalleryListSequence = ViewBindings.findChildViewById(rootView, id);
      if (textGalleryListSequence == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new GalleryItemBinding((ConstraintLayout) rootView, galleryListExtensionIndicator,
          imgGalleryListCheck, imgThumb, textGalleryListSequence);
    }
    // getResourceName turns the failing int id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
