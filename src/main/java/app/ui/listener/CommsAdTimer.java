/*
 * A countdown timer that ignores ticks and calls initCommsAd(null) on the ad view it was given
 * when it finishes.
 */
package app.ui.listener;

import android.os.CountDownTimer;

import com.drabenia.android.brarinor.uc3.common.view.CustomCommsAdView;

public final class CommsAdTimer extends CountDownTimer {

    public final CustomCommsAdView view;

    // Reloads the ad once five minutes have passed.
    public CommsAdTimer(CustomCommsAdView view) {
        super(300000L, 300000L);
        this.view = view;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        view.initCommsAd(null);
    }
}
