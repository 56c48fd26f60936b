/*
 * Touch callback for the profile image view in which only a single tap acts. A tap toggles
 * imageLayout between shown and hidden with a fade, while touch and zoom events are ignored.
 */
package app.buddy.profile;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

import app.image.touch.ImageTouchListener;

public final class ImageTapListener implements ImageTouchListener {
    private final MyProfileImageEditActivity activity;
    
    public ImageTapListener(MyProfileImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap() {
        Animation animation;
        // Current visibility is the only state: a VISIBLE layout fades out and becomes GONE, while
        // a GONE or INVISIBLE one fades in and becomes VISIBLE.
        if (activity.imageLayout.getVisibility() == android.view.View.VISIBLE) {
            animation = AnimationUtils.loadAnimation(
                MyProfileImageEditActivity.contextOf(activity),
                android.R.anim.fade_out
            );
            // A null animation is skipped, but the visibility still flips.
            if (animation != null) {
                activity.imageLayout.startAnimation(animation);
            }
            activity.imageLayout.setVisibility(android.view.View.GONE);
        } else {
            animation = AnimationUtils.loadAnimation(
                MyProfileImageEditActivity.contextOf(activity),
                android.R.anim.fade_in
            );
            if (animation != null) {
                activity.imageLayout.startAnimation(animation);
            }
            activity.imageLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onImageTouch() {}

    @Override
    public void onImageZoom(boolean isZooming) {}
}
