/*
 * A circular-reveal frame layout with the two standard view constructors.
 */
package transition;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

public class ExpandableRevealLayout extends CircularRevealFrameLayout {

  public ExpandableRevealLayout(Context context) {
    // Delegates with null attributes, so this form gets default styling.
    this(context, null);
  }

  public ExpandableRevealLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
