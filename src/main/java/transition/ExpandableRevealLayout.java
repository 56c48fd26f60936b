package transition;

import android.content.Context;
import android.util.AttributeSet;

import reveal.CircularRevealLayout;

public class ExpandableRevealLayout extends CircularRevealLayout {

  public ExpandableRevealLayout(Context context) {
    // Creation from code passes null attributes to the two-argument constructor.
    this(context, null);
  }

  public ExpandableRevealLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
