package transition;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animation listener to invalidate the view (causing a re-draw) whenever an animation update occurs.
 */
public final class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final View view;

  public InvalidateUpdateListener(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Forces a redraw on every frame so drawing based on animated values keeps up.
    view.invalidate();
  }
}
