package transition;

import android.content.Context;
import android.util.AttributeSet;

import widget.ExpandableLayoutBase;

public class ExpandableFrameLayout extends ExpandableLayoutBase {

  public ExpandableFrameLayout(Context context) {
    // Creation from code passes null attributes to the two-argument constructor.
    this(context, null);
  }

  public ExpandableFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
