/*
 * Starts a follow-up animation on the listened view when the current one ends, so listeners linked
 * one to the next play a chain of animations in turn.
 */
package app.chat.file;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationChainListener implements Animation.AnimationListener
{
    public final View view;
    public final Animation nextAnimation;

    public AnimationChainListener(View view, Animation nextAnimation)
    {
        this.view = view;
        this.nextAnimation = nextAnimation;
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // A null next animation marks the end of the chain, so nothing more starts.
        if (nextAnimation != null) {
            view.startAnimation(nextAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
