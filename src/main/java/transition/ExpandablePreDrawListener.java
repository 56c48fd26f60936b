/*
 * A one-shot pre-draw callback. On the first pre-draw pass it unregisters itself. Then, if the
 * behavior's field a equals the id hint it was built with, it calls the behavior's method a with
 * the expanded component, the child, the component's current expanded state and false.
 */
package transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

import ui.expand.Expandable;

public final class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final ExpandableBehavior behavior;
  public final View child;
  public final int expandedComponentIdHint;
  public final Expandable expandedComponent;

  public ExpandablePreDrawListener(
      ExpandableBehavior behavior,
      View child,
      int expandedComponentIdHint,
      Expandable expandedComponent) {
    this.behavior = behavior;
    this.child = child;
    this.expandedComponentIdHint = expandedComponentIdHint;
    this.expandedComponent = expandedComponent;
  }

  @Override
  public boolean onPreDraw() {
    // It is removed before any other work, so later passes never run it again.
    child.getViewTreeObserver().removeOnPreDrawListener(this);
    if (behavior.a == expandedComponentIdHint) {
      Expandable expandedComponent = this.expandedComponent;
      // The cast requires the Expandable to be a View, or it throws ClassCastException.
      behavior.a(
          (View) expandedComponent, child, expandedComponent.isExpanded(), false);
    }
    // Returning false cancels this frame's drawing pass.
    return false;
  }
}
