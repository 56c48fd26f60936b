/*
 * Receives thumbnail results for file-box rows and the bitmaps to display, including null to
 * clear.
 */
package app.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.file.tasks.FileBoxViewHolder;

public interface ThumbnailCallback {
    void responseCacheThumb(boolean hasCache, FileBoxViewHolder holder);
    void responseMakeThumb(boolean isSuccess, FileBoxViewHolder holder, Bitmap thumb);
    void setThumbnailBitmap(ImageView imageView, Bitmap bitmap);

}
