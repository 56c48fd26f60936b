package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import android.graphics.Bitmap;
import android.widget.ImageView;

import image.download.ImageDownloadListener;

/**
 * Hands a downloaded image to MeldeniaInReplyView. The id goes only with a bitmap, so a failed
 * download shows the no-image placeholder instead of downloading again.
 */
public final class MeldeniaDownloadCallback implements ImageDownloadListener {
    public final MeldeniaInReplyView view;
    public final String imageId;

    public MeldeniaDownloadCallback(MeldeniaInReplyView view, String imageId) {
        this.view = view;
        this.imageId = imageId;
    }

    @Override
    public void onImageDownloadComplete(Bitmap bitmap) {
        MeldeniaInReplyView.handleLoadedImage(view, bitmap, bitmap != null ? imageId : null);
    }

    @Override
    public void onImageSettingComplete(ImageView imageView) {
    }
}
