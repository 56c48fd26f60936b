/*
 * A ViewPager whose paging gestures can be switched off at run time: when disabled, both touch
 * hooks return false without reaching the superclass, so the pager neither intercepts nor consumes
 * touches.
 */
package com.drabenia.android.brarinor.uclib.extchar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonSwipeableViewPager extends androidx.viewpager.widget.ViewPager {
    
    /**
     * Defaults to true, so the pager acts as a plain ViewPager until setSwipeable(false).
     */
    private boolean swipeable = true;
    
    public NonSwipeableViewPager(final Context context) {
        super(context);
    }
    
    public NonSwipeableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setSwipeable(final boolean swipeable) {
        this.swipeable = swipeable;
    }
    
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return swipeable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return swipeable ? super.onTouchEvent(ev) : false;
    }
}
