/*
 * Connects the pinch-zoom image of MsgBombActivity to its bomb overlay. Only the touch event has
 * an effect; zoom and single-tap events do nothing.
 */
package app.fileviewer;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import app.image.touch.ImageTouchListener;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class MsgBombImageEventListener implements ImageTouchListener {
    public final MsgBombActivity activity;

    public MsgBombImageEventListener(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    /**
     * Touching the image stops the animation, if one exists, and removes the bomb overlay.
     */
    @Override // app.image.touch.ImageTouchListener
    public final void onImageTouch() {
        MsgBombActivity msgBombActivity = this.activity;
        AnimationDrawable animationDrawable = msgBombActivity.bombAnimation;
        // The null check lets a touch hide the overlay even before any animation has been created.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // GONE also removes the overlay from layout, so it no longer takes up space or receives
        // touches.
        msgBombActivity.bombImageView.setVisibility(View.GONE);
    }

    @Override // app.image.touch.ImageTouchListener
    public final void onImageZoom(boolean zoomed) {
    }

    @Override // app.image.touch.ImageTouchListener
    public final void onSingleTap() {
    }
}
