package app.chat.file;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 애니메이션 상태에 따라 LottieView 표시 여부를 바꾸는 리스너.
 * <p>
 * 애니메이션을 시작할 때 LottieView를 VISIBLE 상태로 변경하고, 애니메이션 종료 시 GONE 상태로 변경.
 */
public final class VisibilityAnimatorListener implements Animator.AnimatorListener
{
    public final LottieAnimationView animationView;

    public VisibilityAnimatorListener(final LottieAnimationView animationView)
    {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // The view takes layout space only while the animation plays; at the end it is GONE again.
        animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        animationView.setVisibility(View.GONE);
    }

    /**
     * Animator.cancel() is followed by onAnimationEnd, so a cancelled animation still hides the
     * view there.
     */
    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // Do nothing
    }
}
