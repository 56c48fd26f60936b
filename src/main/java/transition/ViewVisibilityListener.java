/*
 * Shows a view at the start of an expand animation and hides it at the end of a collapse
 * animation. This keeps the view visible for the whole animation in both directions.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewVisibilityListener extends AnimatorListenerAdapter {

  public final View view;
  public final boolean expanded;

  public ViewVisibilityListener(View view, boolean expanded) {
    this.expanded = expanded;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (expanded) {
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!expanded) {
      // INVISIBLE rather than GONE keeps the view's layout space.
      view.setVisibility(View.INVISIBLE);
    }
  }
}
