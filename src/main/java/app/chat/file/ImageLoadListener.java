/*
 * Image-load callback that hands every result, success or failure, to
 * MessageViewBinder.setImageFileMsg with the context and the sticker and expired flags captured at
 * construction. Any exception from the binder, including a failed cast of the view to
 * RoundedImageView, is caught so it never reaches the image loader, and it is logged only when
 * LogConfig.LOG_ENABLE is set.
 */
package app.chat.file;

import android.content.Context;
import android.widget.ImageView;

import app.image.loader.ImageLoadCallback;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

/**
 * Binds the layout on both success and failure, passing isImageLoad through, with no fallback file lookup.
 */
public final class ImageLoadListener
implements ImageLoadCallback {
    public final Context context;
    public final boolean isSticker;
    public final boolean isExpiredFile;

    public ImageLoadListener(Context context, boolean isSticker, boolean isExpiredFile) {
        this.context = context;
        this.isSticker = isSticker;
        this.isExpiredFile = isExpiredFile;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean isImageLoad, Object holder, Object fileDataObject) {
        try {
            // The view must be a RoundedImageView, while holder and fileDataObject pass through
            // uncast for the binder to interpret.
            MessageViewBinder.setImageFileMsg(this.context, isImageLoad, this.isSticker, this.isExpiredFile, (RoundedImageView)imageView, holder, fileDataObject);
        }
        catch (Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }
}
