/*
 * Binds a layout made of one TextView. That view is exposed twice, as rootView and as splitFooter,
 * and both fields refer to the same object. inflate builds it from a layout resource; bind only
 * null-checks and casts the view. The received-message bindings call bind on their included
 * split_footer child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SplitFooterBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView splitFooter;

  public SplitFooterBinding(@NonNull TextView rootView, @NonNull TextView splitFooter) {
    this.rootView = rootView;
    this.splitFooter = splitFooter;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A true attachToParent adds the view afterwards and needs
    // parent to be non-null.
    View root = inflater.inflate(2131493196, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitFooterBinding bind(@NonNull View rootView) {
    // Casting null to TextView would succeed quietly, so this check is what stops a binding from
    // being built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView splitFooter = (TextView) rootView;

    return new SplitFooterBinding((TextView) rootView, splitFooter);
  }
}
