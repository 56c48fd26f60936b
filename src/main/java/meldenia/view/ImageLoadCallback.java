/*
 * Download listener for one adapter row icon that sends the downloaded bitmap to
 * MeldeniaGroupAdapter.setImageOrDefault, which shows the default drawable when the download
 * yields null.
 */
package meldenia.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import image.download.ImageDownloadListener;

public final class ImageLoadCallback implements ImageDownloadListener {
    public final MeldeniaGroupAdapter adapter;
    /**
     * The row icon captured when the row was bound.
     */
    public final ImageView imageView;

    public ImageLoadCallback(MeldeniaGroupAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageDownloadComplete(Bitmap result) {
        MeldeniaGroupAdapter.setImageOrDefault(this.imageView, result);
    }

    @Override
    public void onImageSettingComplete(ImageView imageView) {
    }
}
