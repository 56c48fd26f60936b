/*
 * Holds typed references to the views of one buddy cell: a delete icon, a rounded photo, a name
 * label and the ConstraintLayout root. The inflate overloads build the view tree from a layout
 * resource and pass it to bind. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The root is cast to
 * ConstraintLayout and stored twice, as rootView and as layoutBuddyCell, so both fields point at
 * the same view.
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

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

public final class BuddyCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icoDelete;

  @NonNull
  public final RoundedImageView icoPhoto;

  /**
   * This is the root view itself, not a separate child; bind passes the same object for both this
   * field and rootView.
   */
  @NonNull
  public final ConstraintLayout layoutBuddyCell;

  @NonNull
  public final TextView txtName;

  public BuddyCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icoDelete,
      @NonNull RoundedImageView icoPhoto, @NonNull ConstraintLayout layoutBuddyCell,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.icoDelete = icoDelete;
    this.icoPhoto = icoPhoto;
    this.layoutBuddyCell = layoutBuddyCell;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuddyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuddyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the view is added
    // afterwards through addView, which needs parent to be non-null.
    View root = inflater.inflate(2131492918, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuddyCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.ico_delete;
      ImageView icoDelete = ViewBindings.findChildViewById(rootView, id);
      if (icoDelete == null) {
        break missingId;
      }

      id = R.id.ico_photo;
      RoundedImageView icoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (icoPhoto == null) {
        break missingId;
      }

      ConstraintLayout layoutBuddyCell = (ConstraintLayout) rootView;

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new BuddyCellBinding((ConstraintLayout) rootView, icoDelete, icoPhoto,
          layoutBuddyCell, txtName);
    }
    // getResourceName turns the numeric id into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
