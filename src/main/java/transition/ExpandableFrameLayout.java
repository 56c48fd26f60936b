/*
 * A circular-reveal card view with the two standard view constructors.
 */
package transition;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

public class ExpandableFrameLayout extends CircularRevealCardView {

  public ExpandableFrameLayout(Context context) {
    // Delegates with null attributes, so this form gets default styling.
    this(context, null);
  }

  public ExpandableFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
