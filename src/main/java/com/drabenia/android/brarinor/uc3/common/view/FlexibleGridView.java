/*
 * Measures the grid at the full height of all its rows rather than the height its parent offers,
 * so every item is laid out and none is left to scroll inside the grid.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 사이즈가 변경하는 그리드뷰
 */

public class FlexibleGridView extends GridView {
  public FlexibleGridView(Context context) {
    super(context);
  }

  public FlexibleGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlexibleGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec,
      int heightMeasureSpec) {

    // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two bits
    // hold the mode; AT_MOST with it lets the grid take as much height as its rows need.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);

  }
}
