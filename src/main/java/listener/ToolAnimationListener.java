package listener;

import android.view.View;
import android.view.animation.Animation;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * Shows the tool panel's toggle button again once the panel has slid in or out.
 */
public final class ToolAnimationListener implements Animation.AnimationListener {
    public final NoteFingerPaintActivity activity;

    public ToolAnimationListener(NoteFingerPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.toolToggleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
