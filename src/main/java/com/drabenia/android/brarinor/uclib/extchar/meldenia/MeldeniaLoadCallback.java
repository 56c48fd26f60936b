package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import android.widget.ImageView;

import app.image.loader.ImageLoadCallback;

/**
 * Hands the cached or fetched image of one request to MeldeniaInReplyView; a failed load hands
 * null, so the view downloads the image.
 */
public final class MeldeniaLoadCallback implements ImageLoadCallback {
    public final MeldeniaInReplyView view;
    public final String imageId;

    public MeldeniaLoadCallback(MeldeniaInReplyView view, String imageId) {
        this.view = view;
        this.imageId = imageId;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean loaded, Object data, Object extra) {
        MeldeniaInReplyView.handleLoadedImage(view, loaded ? view.imageBitmap : null, imageId);
    }
}
