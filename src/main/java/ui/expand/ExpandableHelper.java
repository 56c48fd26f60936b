/*
 * Keeps the expanded flag and a component id hint for a view that implements ExpandableWidget, and
 * saves and restores both through a Bundle under fixed keys. Whenever setExpanded changes the
 * flag, and on restore when the flag comes back true, it asks a parent CoordinatorLayout to
 * dispatch dependent-view changes for this view. A parent of any other type gets no notification.
 */
package ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableHelper {
    public final View view;

    public boolean expanded = false;
    public int expandedComponentIdHint = 0;

    public ExpandableHelper(ExpandableWidget expandable) {
        // The widget must itself be a View; any other ExpandableWidget fails here with a
        // ClassCastException.
        view = (View)expandable;
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onRestoreInstanceState(Bundle state) {
        expanded = state.getBoolean("expanded", false);
        expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
        // Only a restored expanded state notifies the parent; a restored collapsed state
        // dispatches nothing.
        if (expanded) {
            View view = this.view;
            ViewParent parent = view.getParent();
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout parentCL = (CoordinatorLayout) parent;
                parentCL.dispatchDependentViewsChanged(view);
            }
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return state;
    }

    public boolean setExpanded(boolean expanded) {
        // Returns true and notifies only on an actual change. Setting the current value again
        // returns false and dispatches nothing.
        if (this.expanded != expanded) {
            this.expanded = expanded;

            View view = this.view;
            ViewParent parent = view.getParent();
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout parentCL = (CoordinatorLayout) parent;
                parentCL.dispatchDependentViewsChanged(view);
            }

            return true;
        }

        return false;
    }

    /**
     * Only stored, reported back and saved or restored; nothing here dispatches on a change to the
     * hint.
     */
    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
