/*
 * A LottieAnimationView whose constructors pass straight to the superclass, and whose final
 * onRestoreInstanceState hands null up instead of the saved blob, so neither this class nor any
 * subclass ever receives the restored state.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class AdvancedLottieAnimationView extends LottieAnimationView {

    public AdvancedLottieAnimationView(Context context) {
        super(context);
    }

    public AdvancedLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Saved state is ignored; the animation always starts fresh. */
    @Override
    public final void onRestoreInstanceState(Parcelable blob) {
        super.onRestoreInstanceState(null);
    }
}
