package com.facebook.fresco.vito.listener;

import android.graphics.drawable.Drawable;

import com.facebook.fresco.ui.common.DimensionsInfo;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Stand-in for Fresco Vito's image listener (the vito artifacts are not served): the callbacks the
 * app's listeners override, each a no-op unless overridden.
 */
public interface ImageListener {
    default void onSubmit(long id, Object callerContext) {
    }

    default void onPlaceholderSet(long id, Drawable placeholder) {
    }

    default void onFinalImageSet(long id, int imageOrigin, ImageInfo imageInfo, Drawable drawable) {
    }

    default void onIntermediateImageSet(long id, ImageInfo imageInfo) {
    }

    default void onIntermediateImageFailed(long id, Throwable throwable) {
    }

    default void onFailure(long id, Drawable error, Throwable throwable) {
    }

    default void onRelease(long id) {
    }

    default void onImageDrawn(String id, ImageInfo imageInfo, DimensionsInfo dimensionsInfo) {
    }
}
