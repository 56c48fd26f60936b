/*
 * Wraps the moim detail layout so callers reach thirteen child views through typed fields. inflate
 * builds the tree without letting the inflater attach it, adds it to the parent only on request,
 * and hands the root to bind. bind looks up twelve children in a fixed order and aliases the root
 * as a thirteenth field with no lookup. It stops at the first missing id and turns it into a
 * NullPointerException carrying the resource name. Beyond final references set once in the
 * constructor, the binding holds no state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.uclib.view.BlurImageView;

/**
 * View binding for the moim detail view: blurred background, action icons, header row and title
 * texts. The root is exposed both as rootView and as ellavioListitemLayout.
 */
public final class MoimDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAddMember;

  @NonNull
  public final ImageView imageAlarm;

  @NonNull
  public final BlurImageView imageBackground;

  @NonNull
  public final ImageView imageBookmark;

  @NonNull
  public final ImageView imageNotification;

  @NonNull
  public final ImageView imageSetting;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final ConstraintLayout layoutMoimAll;

  @NonNull
  public final ConstraintLayout layoutEllavioDefault;

  /**
   * The same object as rootView, as bind passes the root for both, so changes made through either
   * field affect one view.
   */
  @NonNull
  public final ConstraintLayout ellavioListitemLayout;

  @NonNull
  public final TextView textCloseExpected;

  @NonNull
  public final TextView textMaster;

  @NonNull
  public final TextView textTitle;

  /**
   * The views are taken by position, and several share a type, so swapping two ImageView or
   * ConstraintLayout arguments still compiles but binds the wrong view.
   */
  public MoimDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAddMember, @NonNull ImageView imageAlarm,
      @NonNull BlurImageView imageBackground, @NonNull ImageView imageBookmark,
      @NonNull ImageView imageNotification, @NonNull ImageView imageSetting,
      @NonNull LinearLayout layoutHeader, @NonNull ConstraintLayout layoutMoimAll,
      @NonNull ConstraintLayout layoutEllavioDefault,
      @NonNull ConstraintLayout ellavioListitemLayout, @NonNull TextView textCloseExpected,
      @NonNull TextView textMaster, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAddMember = imageAddMember;
    this.imageAlarm = imageAlarm;
    this.imageBackground = imageBackground;
    this.imageBookmark = imageBookmark;
    this.imageNotification = imageNotification;
    this.imageSetting = imageSetting;
    this.layoutHeader = layoutHeader;
    this.layoutMoimAll = layoutMoimAll;
    this.layoutEllavioDefault = layoutEllavioDefault;
    this.ellavioListitemLayout = ellavioListitemLayout;
    this.textCloseExpected = textCloseExpected;
    this.textMaster = textMaster;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoimDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attach off: no layout params come from a parent, and the root is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(2131493372, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoimDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before it searches, so after a break id names the failing view; e.g. if
    // the six image lookups succeed and layoutHeader is missing, the message names layoutHeader's
    // id.
    missingId: {
      id = 2131296923;
      ImageView imageAddMember = ViewBindings.findChildViewById(rootView, id);
      if (imageAddMember == null) {
        break missingId;
      }

      id = 2131296924;
      ImageView imageAlarm = ViewBindings.findChildViewById(rootView, id);
      if (imageAlarm == null) {
        break missingId;
      }

      id = 2131296926;
      // The generic lookup is checked against BlurImageView at this assignment, so another view
      // type under this id throws ClassCastException here.
      BlurImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = 2131296927;
      ImageView imageBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageBookmark == null) {
        break missingId;
      }

      id = 2131296943;
      ImageView imageNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageNotification == null) {
        break missingId;
      }

      id = 2131296946;
      ImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageSetting == null) {
        break missingId;
      }

      id = 2131297107;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = 2131297135;
      // layoutMoimAll and layoutEllavioDefault are child ConstraintLayouts found by id and are
      // distinct from the root.
      ConstraintLayout layoutMoimAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoimAll == null) {
        break missingId;
      }

      id = 2131297199;
      ConstraintLayout layoutEllavioDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutEllavioDefault == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the root cannot be missing, and a failed cast
      // gives ClassCastException; a later failure still reports the id of its own lookup.
      ConstraintLayout ellavioListitemLayout = (ConstraintLayout) rootView;

      id = 2131298045;
      TextView textCloseExpected = ViewBindings.findChildViewById(rootView, id);
      if (textCloseExpected == null) {
        break missingId;
      }

      id = 2131298083;
      TextView textMaster = ViewBindings.findChildViewById(rootView, id);
      if (textMaster == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all twelve children were found.
      id = 2131298117;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and ellavioListitemLayout end up as the same object.
      return new MoimDetailBinding((ConstraintLayout) rootView, imageAddMember, imageAlarm,
          imageBackground, imageBookmark, imageNotification, imageSetting, layoutHeader,
          layoutMoimAll, layoutEllavioDefault, ellavioListitemLayout, textCloseExpected,
          textMaster, textTitle);
    }
    // Only reached by a break; getResourceName turns the int id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
