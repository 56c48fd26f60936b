/*
 * Image-load listener for the message bomb screen where only failure does anything. On failure it
 * hides the image and shows the file's status message instead. Every other callback is left empty.
 */
package app.fileviewer;

import android.graphics.drawable.Drawable;

import com.facebook.fresco.ui.common.DimensionsInfo;
import com.facebook.fresco.vito.listener.ImageListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class MsgBombImageListener implements ImageListener {

    public final MsgBombActivity activity;

    public MsgBombImageListener(MsgBombActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(long requestID, Object callerContext) {

    }

    @Override
    public void onPlaceholderSet(long requestID, Drawable placeholderDrawable) {

    }

    @Override
    public void onIntermediateImageSet(long requestID, ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(long requestID, Throwable throwable) {

    }

    @Override
    public void onFinalImageSet(
            long requestID,
            int imageOrigin,
            ImageInfo imageInfo,
            Drawable drawable) {

    }

    @Override
    public void onFailure(long requestID, Drawable placeholderDrawable, Throwable throwable) {

        // The status text comes from getFileStatusMessage for the activity and its viewer data,
        // and false hides the image so the text shows in its place.
        this.activity.setImageVisibility(this.activity.getFileStatusMessage(this.activity.bombActivity, this.activity.viewerData), false);
    }

    @Override
    public void onRelease(long requestID) {

    }

    @Override
    public void onImageDrawn(
            String requestID, ImageInfo imageInfo, DimensionsInfo dimensionsInfo) {

    }
}
