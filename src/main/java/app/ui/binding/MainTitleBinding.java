/*
 * Binds the main title bar layout, whose root is a MainTitleLayout, to typed fields for the close
 * button, five option icons and a badge, the search field, the nested icon MotionLayout, the
 * search bar background and the tab title. inflate inflates the layout and hands the root to bind,
 * and bind can also be called on a view inflated elsewhere. bind checks each required id in a
 * fixed sequence and stops at the first missing one, turning it into a NullPointerException whose
 * message carries that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditTextSearch;
import com.drabenia.android.brarinor.uc3.main.MainTitleLayout;

public final class MainTitleBinding implements ViewBinding {
  @NonNull
  public final MainTitleLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonOption01;

  @NonNull
  public final ImageView buttonOption01Badge;

  @NonNull
  public final ImageView buttonOption02;

  @NonNull
  public final ImageView buttonOption03;

  @NonNull
  public final ImageView buttonOption04;

  @NonNull
  public final ImageView buttonOption05;

  @NonNull
  public final CustomEditTextSearch editTextSearch;

  /**
   * Refers to the same object as rootView; both fields are filled from the one root cast in bind.
   */
  @NonNull
  public final MainTitleLayout motionLayout;

  @NonNull
  public final MotionLayout motionLayoutIcons;

  @NonNull
  public final View searchBarBG;

  @NonNull
  public final TextView tabTitle;

  public MainTitleBinding(@NonNull MainTitleLayout rootView, @NonNull ImageView buttonClose,
      @NonNull ImageView buttonOption01, @NonNull ImageView buttonOption01Badge,
      @NonNull ImageView buttonOption02, @NonNull ImageView buttonOption03,
      @NonNull ImageView buttonOption04, @NonNull ImageView buttonOption05,
      @NonNull CustomEditTextSearch editTextSearch, @NonNull MainTitleLayout motionLayout,
      @NonNull MotionLayout motionLayoutIcons, @NonNull View searchBarBG,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonOption01 = buttonOption01;
    this.buttonOption01Badge = buttonOption01Badge;
    this.buttonOption02 = buttonOption02;
    this.buttonOption03 = buttonOption03;
    this.buttonOption04 = buttonOption04;
    this.buttonOption05 = buttonOption05;
    this.editTextSearch = editTextSearch;
    this.motionLayout = motionLayout;
    this.motionLayoutIcons = motionLayoutIcons;
    this.searchBarBG = searchBarBG;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public MainTitleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view is attached by the
    // explicit addView call, so attaching stays under the attachToParent flag.
    View root = inflater.inflate(2131493079, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTitleBinding bind(@NonNull View rootView) {
    // Each step stores the id it is about to look up in id before the lookup, so after a break the
    // code below can report exactly which view was missing; a new required view needs the same
    // assignment before its lookup.
    int id;
    missingId: {
      // findChildViewById searches below the root, so these ids must belong to descendants of the
      // inflated root, not to the root itself.
      id = 2131296518;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = 2131296519;
      ImageView buttonOption01 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOption01 == null) {
        break missingId;
      }

      id = 2131296520;
      ImageView buttonOption01Badge = ViewBindings.findChildViewById(rootView, id);
      if (buttonOption01Badge == null) {
        break missingId;
      }

      id = 2131296521;
      ImageView buttonOption02 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOption02 == null) {
        break missingId;
      }

      id = 2131296522;
      ImageView buttonOption03 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOption03 == null) {
        break missingId;
      }

      id = 2131296523;
      ImageView buttonOption04 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOption04 == null) {
        break missingId;
      }

      id = 2131296524;
      ImageView buttonOption05 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOption05 == null) {
        break missingId;
      }

      id = 2131296747;
      CustomEditTextSearch editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException instead of the missing-id
      // exception if the inflated root is some other view type.
      MainTitleLayout motionLayout = (MainTitleLayout) rootView;

      id = 2131297344;
      MotionLayout motionLayoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutIcons == null) {
        break missingId;
      }

      id = 2131297796;
      View searchBarBG = ViewBindings.findChildViewById(rootView, id);
      if (searchBarBG == null) {
        break missingId;
      }

      id = 2131297994;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      return new MainTitleBinding((MainTitleLayout) rootView, buttonClose, buttonOption01,
          buttonOption01Badge, buttonOption02, buttonOption03, buttonOption04, buttonOption05,
          editTextSearch, motionLayout, motionLayoutIcons, searchBarBG, tabTitle);
    }
    // Reached only through a break, with id still holding the id that failed; getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
