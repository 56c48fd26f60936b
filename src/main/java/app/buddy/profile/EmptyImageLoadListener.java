/*
 * Implements both image download callbacks with empty bodies, so the downloaded bitmap and the
 * finished ImageView are both ignored.
 */
package app.buddy.profile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import image.download.ImageDownloadListener;

public final class EmptyImageLoadListener implements ImageDownloadListener {

    @Override
    public void onImageDownloadComplete(final Bitmap result) {
    }

    @Override
    public void onImageSettingComplete(final ImageView img) {
    }
}
