/*
 * Receives thumbnail results and redraws the matching file-list row. Only ViewerItemHolder rows
 * with a thumbnail view are handled. A cached result only rebinds the row, while a generated
 * result first puts the bitmap into the view and then rebinds. Exceptions are logged only when
 * logging is enabled.
 */
package app.fileviewer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.download.ThumbnailCallback;
import app.file.tasks.FileBoxViewHolder;
import app.log.AppLogger;
import app.log.LogConfig;

public final class ThumbnailLoadListener implements ThumbnailCallback {

    /**
     * This field holds the FileListAdapter; in both response methods the parameter named holder
     * shadows it, so this.holder means the adapter.
     */
    public final FileListAdapter holder;

    public ThumbnailLoadListener(FileListAdapter fileListAdapter) {
        this.holder = fileListAdapter;
    }

    @Override
    public void responseCacheThumb(boolean success, FileBoxViewHolder holder) {
        try {
            // Other holder types are ignored, and so is a holder without a thumbnail view.
            if (holder instanceof ViewerItemHolder) {
                if (((ViewerItemHolder) holder).thumbnailView == null) {
                    return;
                }
                this.holder.bindItemView(success, (ViewerItemHolder) holder);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void responseMakeThumb(boolean success, FileBoxViewHolder holder, Bitmap bitmap) {
        try {
            if (holder instanceof ViewerItemHolder) {
                if (((ViewerItemHolder) holder).thumbnailView == null) {
                    return;
                }
                // The bitmap goes into the view before bindItemView receives the success flag; a
                // null bitmap clears the image.
                this.setThumbnailBitmap(((ViewerItemHolder) holder).thumbnailView, bitmap);
                this.holder.bindItemView(success, (ViewerItemHolder) holder);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void setThumbnailBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
