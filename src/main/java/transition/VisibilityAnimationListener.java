/*
 * When expanding, at the start fromView is shown while toView is made fully transparent and
 * hidden. When collapsing, at the end fromView is hidden and toView is shown at full alpha. In
 * each direction the other callback does nothing.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Animation listener to handle show/hide animation events of expanded and collapsed views. */
public final class VisibilityAnimationListener extends AnimatorListenerAdapter {

  public final boolean expanded;
  public final View fromView;
  public final View toView;

  public VisibilityAnimationListener(boolean expanded, View fromView, View toView) {
    this.expanded = expanded;
    this.fromView = fromView;
    this.toView = toView;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (expanded) {
      fromView.setVisibility(View.VISIBLE);
      toView.setAlpha(0f);
      toView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!expanded) {
      fromView.setVisibility(View.INVISIBLE);
      // Alpha is reset to 1 so toView is not left transparent by an earlier expand start.
      toView.setAlpha(1f);
      toView.setVisibility(View.VISIBLE);
    }
  }
}
