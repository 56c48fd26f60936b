/*
 * Runnable that plays the reply Lottie animation once in the holder's animation view. It attaches
 * a listener built from that same view and makes the view visible before playing. Any exception is
 * caught and logged only when logging is enabled.
 */
package app.chat.file;

import app.log.AppLogger;
import app.log.LogConfig;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class ReplyAnimationRunnable
implements Runnable {
    public final MsgSwipeListener holder;

    public ReplyAnimationRunnable(MsgSwipeListener replyAnimationHolder) {
        this.holder = replyAnimationHolder;
    }

    @Override
    public void run() {
        Context context = this.holder.context;
        LottieAnimationView lottieAnimationView = this.holder.animationView;
        try {
            lottieAnimationView.setAnimation("reply.json");
            // A repeat count of 0 plays the animation a single time.
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.addAnimatorListener(new VisibilityAnimatorListener(lottieAnimationView));
            // Visibility is set before playAnimation so the animation is shown from its first
            // frame.
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
        }
        catch (Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }
}
