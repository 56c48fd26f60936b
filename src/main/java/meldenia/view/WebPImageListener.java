/*
 * Fresco Vito image listener for a MeldeniaWebPView. When the final image is an Animatable, it is
 * stored on the view and started at once, which lets WebPClickListener start it again later. A
 * failure only sets playing, and the other callbacks do nothing.
 */
package meldenia.view;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.fresco.ui.common.DimensionsInfo;
import com.facebook.fresco.vito.listener.ImageListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;

public final class WebPImageListener implements ImageListener {
    public final MeldeniaWebPView webPView;

    public WebPImageListener(MeldeniaWebPView webPView) {
        this.webPView = webPView;
    }

    @Override
    public void onFailure(long id, Drawable error, Throwable throwable) {
        // After a failure, playing is true, so the next click reloads through
        // setMsgMeldeniaWebPView when detail is set.
        this.webPView.playing = true;
    }

    @Override
    public void onFinalImageSet(long id, int imageOrigin, ImageInfo imageInfo, Drawable drawable) {
        // A final drawable that is not animated leaves animatable as it was, so a later click
        // restarts the previously stored animation, if any.
        if (drawable instanceof Animatable) {
            this.webPView.animatable = (Animatable) drawable;
            this.webPView.animatable.start();
        }
    }

    @Override
    public void onIntermediateImageSet(long id, ImageInfo imageInfo) {
    }

    @Override
    public void onIntermediateImageFailed(long id, Throwable throwable) {
    }

    @Override
    public void onRelease(long id) {
    }

    @Override
    public void onImageDrawn(String id, ImageInfo imageInfo, DimensionsInfo dimensionsInfo) {
    }

    @Override
    public void onSubmit(long id, Object callerContext) {
    }

    @Override
    public void onPlaceholderSet(long id, Drawable drawable) {
    }
}
