/*
 * Post-load callback for a MeldeniaViewGif that reports the outcome to
 * MeldeniaViewGif.onImageLoaded. On success it passes the view's current imageBitmap with this
 * key; on failure it passes a null bitmap and a null key.
 */
package meldenia.view;

import android.widget.ImageView;

import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;

import app.image.loader.ImageLoadCallback;

public final class GifPostLoadCallback implements ImageLoadCallback {
    public final MeldeniaViewGif view;
    public final String imageKey;

    public GifPostLoadCallback(MeldeniaViewGif view, String imageKey) {
        this.view = view;
        this.imageKey = imageKey;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean loadSuccess, Object value, Object extraValue) {
        MeldeniaViewGif view = this.view;
        if (loadSuccess) {
            MeldeniaViewGif.onImageLoaded(view, view.imageBitmap, this.imageKey);
        } else {
            MeldeniaViewGif.onImageLoaded(view, null, null);
        }
    }
}
