/*
 * Extends the app bar behavior with a switch that freezes the bar. While scrollingEnabled is
 * false, nested scroll movement and touches on the bar are not passed to the base behavior.
 */
package com.drabenia.android.brarinor.uc3.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class MainTitleLayoutBehavior extends AppBarLayout.Behavior {
    public boolean scrollingEnabled = true;

    public MainTitleLayoutBehavior() {
        super();
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // When disabled, the scroll is not forwarded, so the bar keeps its position for this
        // event.
        if (scrollingEnabled) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull MotionEvent event) {
        // Returning true while disabled marks the touch as handled without moving the bar.
        return scrollingEnabled ? super.onTouchEvent(coordinatorLayout, child, event) : true;
    }

    /**
     * This two-argument constructor is the one CoordinatorLayout uses for a behavior named in
     * layout XML.
     */
    public MainTitleLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
