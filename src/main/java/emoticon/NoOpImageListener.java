/*
 * Implements ImageDownloadListener with empty bodies, so download completion and image-setting
 * completion are both ignored.
 */
package emoticon;

import android.graphics.Bitmap;
import android.widget.ImageView;

import image.download.ImageDownloadListener;

public final class NoOpImageListener implements ImageDownloadListener {
    @Override
    public void onImageDownloadComplete(Bitmap bitmap) {
    }

    @Override
    public void onImageSettingComplete(ImageView imageView) {
    }
}
