/*
 * View binding for a ConstraintLayout that holds four indexed input images, one more image, two
 * linear layouts, a recycler view and two text views. inflate builds the layout and can attach it
 * to a parent, then bind looks up all ten children in a fixed order. The binding is built only if
 * every child is found. The first missing child ends the search and its resource name goes into a
 * NullPointerException, so later children are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgInputPassword0;

  @NonNull
  public final ImageView imgInputPassword1;

  @NonNull
  public final ImageView imgInputPassword2;

  @NonNull
  public final ImageView imgInputPassword3;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutPasswordTop;

  @NonNull
  public final RecyclerView recyclerPasswordButtons;

  @NonNull
  public final TextView textPasswordDesc;

  @NonNull
  public final TextView textPasswordTitle;

  /**
   * Takes the root and ten children; bind supplies them in the same order as the fields are
   * declared.
   */
  public PasswordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgInputPassword0, @NonNull ImageView imgInputPassword1,
      @NonNull ImageView imgInputPassword2, @NonNull ImageView imgInputPassword3,
      @NonNull ImageView imgPassword, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout layoutPasswordTop, @NonNull RecyclerView recyclerPasswordButtons,
      @NonNull TextView textPasswordDesc, @NonNull TextView textPasswordTitle) {
    this.rootView = rootView;
    this.imgInputPassword0 = imgInputPassword0;
    this.imgInputPassword1 = imgInputPassword1;
    this.imgInputPassword2 = imgInputPassword2;
    this.imgInputPassword3 = imgInputPassword3;
    this.imgPassword = imgPassword;
    this.layoutPassword = layoutPassword;
    this.layoutPasswordTop = layoutPasswordTop;
    this.recyclerPasswordButtons = recyclerPasswordButtons;
    this.textPasswordDesc = textPasswordDesc;
    this.textPasswordTitle = textPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent contributes only layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(2131493332, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and each sets id first. For example, if both imgPassword and
    // textPasswordTitle are absent, the search stops at imgPassword and only its name is reported.
    missingId: {
      id = 2131296965;
      // ViewBindings.findChildViewById searches below rootView, so these views need not be its
      // direct children.
      ImageView imgInputPassword0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInputPassword0 == null) {
        break missingId;
      }

      id = 2131296966;
      ImageView imgInputPassword1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInputPassword1 == null) {
        break missingId;
      }

      id = 2131296967;
      ImageView imgInputPassword2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInputPassword2 == null) {
        break missingId;
      }

      id = 2131296968;
      ImageView imgInputPassword3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInputPassword3 == null) {
        break missingId;
      }

      id = 2131296969;
      ImageView imgPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPassword == null) {
        break missingId;
      }

      id = 2131297145;
      LinearLayout layoutPassword = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = 2131297146;
      LinearLayout layoutPasswordTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordTop == null) {
        break missingId;
      }

      id = 2131297744;
      // The RecyclerView is only located here; nothing in this class sets its adapter or layout
      // manager.
      RecyclerView recyclerPasswordButtons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerPasswordButtons == null) {
        break missingId;
      }

      id = 2131298100;
      TextView textPasswordDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPasswordDesc == null) {
        break missingId;
      }

      id = 2131298101;
      TextView textPasswordTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPasswordTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new PasswordLayoutBinding((ConstraintLayout) rootView, imgInputPassword0,
          imgInputPassword1, imgInputPassword2, imgInputPassword3, imgPassword, layoutPassword,
          layoutPasswordTop, recyclerPasswordButtons, textPasswordDesc, textPasswordTitle);
    }
    // id still holds the value set just before the failed lookup, which gives the resource name of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
