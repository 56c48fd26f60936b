/*
 * Binds a use-history screen whose ScrollView root holds two TableLayouts, a LinearLayout and a
 * TextView. inflate creates the tree from the layout resource without letting the inflater attach
 * it, adds it to the parent on request, and passes the root to bind. bind resolves the four
 * children in order. It either returns the binding or throws NullPointerException naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UseHistoryBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TableLayout contentLayout;

  @NonNull
  public final TextView expiredDate;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final TableLayout useRecentlyLayout;

  public UseHistoryBinding(@NonNull ScrollView rootView, @NonNull TableLayout contentLayout,
      @NonNull TextView expiredDate, @NonNull LinearLayout historyLayout,
      @NonNull TableLayout useRecentlyLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.expiredDate = expiredDate;
    this.historyLayout = historyLayout;
    this.useRecentlyLayout = useRecentlyLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attach off, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a non-null parent still supplies
    // layout params; attachToParent true requires that parent to be non-null for addView.
    View root = inflater.inflate(2131493020, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UseHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it at the first missing view; e.g. if
    // contentLayout is found but expiredDate is not, the message names expiredDate's id.
    missingId: {
      id = 2131296642;
      TableLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296818;
      TextView expiredDate = ViewBindings.findChildViewById(rootView, id);
      if (expiredDate == null) {
        break missingId;
      }

      id = 2131296899;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = 2131298211;
      // The generic lookup is checked against TableLayout at this assignment, so a view of another
      // type under this id throws ClassCastException rather than the missing-view error.
      TableLayout useRecentlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (useRecentlyLayout == null) {
        break missingId;
      }

      // All four children were found; the root must be a ScrollView for this cast to succeed.
      return new UseHistoryBinding((ScrollView) rootView, contentLayout, expiredDate,
          historyLayout, useRecentlyLayout);
    }
    // Reached only through a break; the resource name replaces the raw int id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
