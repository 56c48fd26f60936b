/*
 * Binds a sticker cell so callers get typed access to its loading ProgressBar and its sticker
 * ImageView. inflate creates the tree from the layout resource, adds it to the parent only when
 * asked, and passes the root to bind. bind aliases the root first, then looks up the two children.
 * If one is missing, it throws NullPointerException with the resource name of the first one not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a sticker cell. The root RelativeLayout is exposed both as rootView and as
 * meldeniaPagerLayout.
 */
public final class StickerItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout meldeniaPagerLayout;

  @NonNull
  public final ProgressBar iconImgLoading;

  @NonNull
  public final ImageView sticker;

  public StickerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout meldeniaPagerLayout, @NonNull ProgressBar iconImgLoading,
      @NonNull ImageView sticker) {
    this.rootView = rootView;
    this.meldeniaPagerLayout = meldeniaPagerLayout;
    this.iconImgLoading = iconImgLoading;
    this.sticker = sticker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attach off, so the cell is neither given parent layout params nor added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the root by hand and therefore
    // requires a non-null parent.
    View root = inflater.inflate(2131493008, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // before id is assigned; every break below follows an assignment, so id is always set when
      // read after the block.
      RelativeLayout meldeniaPagerLayout = (RelativeLayout) rootView;

      id = 2131296911;
      // Lookups run in this order, so if both children are missing, only the ProgressBar's id is
      // reported.
      ProgressBar iconImgLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconImgLoading == null) {
        break missingId;
      }

      id = 2131297984;
      ImageView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      // Both children were found; rootView and meldeniaPagerLayout are passed the same object.
      return new StickerItemBinding((RelativeLayout) rootView, meldeniaPagerLayout, iconImgLoading,
          sticker);
    }
    // The int id of the failed lookup becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
