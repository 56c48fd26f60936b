/*
 * View that, each time its size changes, slides itself horizontally over 1000 ms from one full
 * width left to one full width right. For example, a width of 480 moves it from -480 to +480.
 */
package com.drabenia.android.brarinor.uc.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class IntroView extends View {

    public IntroView(Context context) {
        super(context);
    }

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Animation animation = new TranslateAnimation(-w, w, 0, 0);
        animation.setDuration(1000);
        // Keeps the view at the end offset after the animation finishes instead of snapping back.
        animation.setFillAfter(true);

        startAnimation(animation);
    }

}
