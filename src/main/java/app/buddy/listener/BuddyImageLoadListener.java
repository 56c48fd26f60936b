/*
 * Reacts when an image on the buddy list screen finishes loading. If the final drawable is
 * animatable, it is stored on the activity and started at once. Keeping it on the activity lets
 * BuddyBroadcastReceiver restart the same animation on a later tab select. All other image events,
 * failures included, are ignored.
 */
package app.buddy.listener;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.fresco.ui.common.DimensionsInfo;
import com.facebook.fresco.vito.listener.ImageListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public final class BuddyImageLoadListener implements ImageListener {
    public final BuddyListActivity activity;

    public BuddyImageLoadListener(BuddyListActivity buddyListActivity) {
        this.activity = buddyListActivity;
    }

    /**
     * A failed load leaves any previously stored animation in place.
     */
    @Override
    public void onFailure(long j7, Drawable drawable, Throwable th) {
    }

    @Override
    public void onFinalImageSet(long j7, int i6, ImageInfo imageInfo, Drawable drawable) {
        // A still image leaves animatedImage unchanged, so an earlier animation remains the one
        // restarted later.
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            this.activity.animatedImage = animatable;
            animatable.start();
        }
    }

    @Override // com.facebook.fresco.vito.listener.ImageListener
    public void onIntermediateImageFailed(long temporaryId, Throwable throwable) {
    }

    @Override // com.facebook.fresco.vito.listener.ImageListener
    public void onIntermediateImageSet(long temporaryId, ImageInfo imageInfo) {
    }

    @Override // com.facebook.fresco.vito.listener.ImageListener
    public void onPlaceholderSet(long temporaryId, Drawable drawable) {
    }

    @Override // com.facebook.fresco.vito.listener.ImageListener
    public void onRelease(long temporaryId) {
    }

    @Override // com.facebook.fresco.vito.listener.ImageListener
    public void onSubmit(long temporaryId, Object callerContext) {
    }

    @Override // com.facebook.fresco.vito.listener.ImageListener
    public void onImageDrawn(String id, ImageInfo imageInfo, DimensionsInfo dimensionsInfo) {
    }
}
