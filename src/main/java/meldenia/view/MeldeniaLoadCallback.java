/*
 * Download listener for a MeldeniaView that passes the result to setMeldeniaBitmap, with imageKey
 * on success and a null key when the bitmap is null. Unlike GifImageLoadCallback, it does not
 * first compare the key with the view's current URL.
 */
package meldenia.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaView;

import image.download.ImageDownloadListener;

public final class MeldeniaLoadCallback implements ImageDownloadListener {
    public final MeldeniaView view;
    public final String imageKey;

    public MeldeniaLoadCallback(MeldeniaView view, String imageKey) {
        this.view = view;
        this.imageKey = imageKey;
    }

    @Override
    public void onImageDownloadComplete(Bitmap result) {
        String imageKey = null;
        if (result != null) {
            imageKey = this.imageKey;
        }
        MeldeniaView view = this.view;
        int zero = MeldeniaView.ZERO;
        view.setMeldeniaBitmap(result, imageKey);
    }

    @Override
    public void onImageSettingComplete(ImageView imageView) {
    }
}
