/*
 * When an animation ends, sets the reveal radius of the given widget to Float.MAX_VALUE, so the
 * reveal circle no longer limits what is shown of the view.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class CircularRevealEndListener extends AnimatorListenerAdapter {

  public final CircularRevealWidget revealView;

  public CircularRevealEndListener(CircularRevealWidget revealView) {
    this.revealView = revealView;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    RevealInfo revealInfo = revealView.getRevealInfo();
    revealInfo.radius = Float.MAX_VALUE;
    // Writing the info back through setRevealInfo applies the new radius to the widget.
    revealView.setRevealInfo(revealInfo);
  }
}
