/*
 * Draws a horizontal row of page dots, one ImageView per page with the first one selected, or a
 * single "current/total" text when the page count is greater than the limit count. setMaxPageCount
 * rebuilds the children and setCurrentPagePosition only updates them, so the second relies on the
 * first having run with the same count. Drawables, padding and the limit come from XML attributes
 * at construction, and the limit can be changed later.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.R;

public class PageIndicator extends LinearLayout {
  
  private int pageCount = 0;
  /**
   * With the default limit of 0, any positive page count shows text instead of dots unless a limit
   * is set.
   */
  private int limitCount = 0;
  
  private int selectedDrawable = 0;
  private int unselectedDrawable = 0;
  private int indicatorPadding = 0;
  
  public PageIndicator(Context context) {
    super(context);
    readAttributes(null);
  }
  
  public PageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }
  
  public void setMaxPageCount(int pageCount) {
    this.pageCount = pageCount;
    removeAllViews();
    
    if (!isOverLimit()) {
      for (int i=0;i<this.pageCount;i++ ) {
        ImageView indicator = new ImageView(getContext());
        indicator.setImageResource(unselectedDrawable);
        // Only the last dot gets no right padding, so the gaps fall between dots and not after the
        // row.
        if (i < this.pageCount-1) {
          indicator.setPadding(0, 0, indicatorPadding, 0);
        }
        
        addView(indicator, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
      }
      
      if (this.pageCount > 0) {
        ImageView indicator = (ImageView)getChildAt(0);
        if (indicator != null) {
          indicator.setImageResource(selectedDrawable);
        }
      }
    } else {
      TextView text = new TextView(getContext());
      text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      // Text mode always starts at page 1; for example, 5 pages shows "1/5".
      String pageText = String.format("%1$d/%2$d", 1, this.pageCount);
      text.setText(pageText);
      addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
    }
  }
  
  /**
   * Positions are zero-based. A position outside 0..pageCount-1 leaves every dot unselected. In
   * text mode, position 2 of 5 pages shows "3/5".
   */
  public void setCurrentPagePosition(int position) {
    if (!isOverLimit()) {
      for (int i=0;i<pageCount;i++) {
        ImageView indicator = (ImageView)getChildAt(i);
        if (indicator != null) {
          if (i == position) {
            indicator.setImageResource(selectedDrawable);
          } else {
            indicator.setImageResource(unselectedDrawable);
          }
        }
      }
    } else {
      TextView text = (TextView)getChildAt(0);
      if (text != null) {
        String pageText = String.format("%1$d/%2$d", (position + 1), this.pageCount);
        text.setText(pageText);
      }
    }
  }
  
  public void setIndicatorLimitCount(int count) {
    limitCount = count;
    // The children are rebuilt because the new limit may switch the view between dots and text.
    setMaxPageCount(pageCount);
  }
  
  public void setIndicatorPadding(int padding) {
    // This only affects dots created by the next setMaxPageCount, since existing dots keep their
    // padding.
    indicatorPadding = padding;
  }
  
  private void readAttributes(AttributeSet attrs) {
    setOrientation(LinearLayout.HORIZONTAL);
    
    if (attrs != null) {
      TypedArray buttonAttr = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicator);
      
      // These values are read by index from R.styleable.PageIndicator. Any attribute left unset
      // falls back to 0.
      unselectedDrawable = buttonAttr.getResourceId(2, 0);
      selectedDrawable = buttonAttr.getResourceId(3, 0);
      indicatorPadding = buttonAttr.getDimensionPixelSize(1, 0);
      limitCount = buttonAttr.getInt(0, 0);
      
      buttonAttr.recycle();
    }
  }
  
  private boolean isOverLimit() {
    // Equal counts still use dots. Only a page count strictly greater than the limit switches to
    // text.
    return (pageCount > limitCount);
  }
}
