/*
 * Forwards a finished image download to ImageViewerActivity, which shows the bitmap through its
 * static showBitmap helper. The image-set callback is left empty.
 */
package app.fileviewer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import image.download.ImageDownloadListener;
import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;

public final class ViewerImageDownloadListener implements ImageDownloadListener {
    public final ImageViewerActivity activity;

    public ViewerImageDownloadListener(ImageViewerActivity imageViewerActivity) {
        this.activity = imageViewerActivity;
    }

    @Override // app.image.download.ImageDownloadListener
    public final void onImageDownloadComplete(Bitmap bitmap) {
        // The bitmap is passed on exactly as received, with no null check.
        ImageViewerActivity.showBitmap(activity, bitmap);
    }

    @Override // app.image.download.ImageDownloadListener
    public final void onImageSettingComplete(ImageView imageView) {
    }
}
