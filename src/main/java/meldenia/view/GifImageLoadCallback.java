/*
 * Download listener for a MeldeniaViewGif that hands the finished bitmap to
 * MeldeniaViewGif.onImageLoaded only while the view's imageUrl still equals this key. If imageUrl
 * is null or has changed to another URL, the result of the older download is dropped.
 */
package meldenia.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;

import image.download.ImageDownloadListener;

public final class GifImageLoadCallback implements ImageDownloadListener {
    public final MeldeniaViewGif view;
    public final String imageKey;

    public GifImageLoadCallback(MeldeniaViewGif view, String imageKey) {
        this.view = view;
        this.imageKey = imageKey;
    }

    @Override
    public void onImageDownloadComplete(Bitmap result) {
        if (this.view.imageUrl != null && this.view.imageUrl.equals(this.imageKey)) {
            String imageKey = null;
            // A null bitmap is passed on with a null key instead of imageKey.
            if (result != null) {
                imageKey = this.imageKey;
            }
            MeldeniaViewGif.onImageLoaded(this.view, result, imageKey);
        }
    }

    @Override
    public void onImageSettingComplete(ImageView imageView) {
    }
}
