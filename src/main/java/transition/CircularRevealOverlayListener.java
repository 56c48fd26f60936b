/*
 * Keeps the given overlay drawable on a circular-reveal widget while an animation runs. The
 * drawable is set when the animation starts and cleared to null when it ends.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;

/** Animation listener that adds an overlay drawable while animating. */
public final class CircularRevealOverlayListener extends AnimatorListenerAdapter {

  public final CircularRevealWidget revealView;
  public final Drawable overlayDrawable;

  public CircularRevealOverlayListener(CircularRevealWidget revealView, Drawable overlayDrawable) {
    this.revealView = revealView;
    this.overlayDrawable = overlayDrawable;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    revealView.setCircularRevealOverlayDrawable(overlayDrawable);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Android calls onAnimationEnd after a cancel as well, so the overlay is cleared in both
    // cases.
    revealView.setCircularRevealOverlayDrawable(null);
  }
}
