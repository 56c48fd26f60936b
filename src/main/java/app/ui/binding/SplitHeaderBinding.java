/*
 * Binds a layout made of one TextView. That view is stored both as rootView and as splitHeader,
 * the same object in both fields. inflate creates it from a layout resource; bind checks for null
 * and casts. The received-message bindings call bind on their included split_header child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SplitHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView splitHeader;

  public SplitHeaderBinding(@NonNull TextView rootView, @NonNull TextView splitHeader) {
    this.rootView = rootView;
    this.splitHeader = splitHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by the inflater. With attachToParent true it is added afterwards,
    // so parent must be non-null.
    View root = inflater.inflate(2131493197, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitHeaderBinding bind(@NonNull View rootView) {
    // A null root would pass through the cast unnoticed, so it is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than TextView throws ClassCastException at this cast.
    TextView splitHeader = (TextView) rootView;

    return new SplitHeaderBinding((TextView) rootView, splitHeader);
  }
}
