/*
 * Sets the field b of the given behavior to null once the animation ends. Start, cancel and repeat
 * fall through to the adapter's empty methods.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableEndListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public ExpandableEndListener(ExpandableTransformationBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    behavior.b = null;
  }
}
