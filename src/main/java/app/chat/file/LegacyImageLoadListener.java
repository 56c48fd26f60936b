/*
 * Image-load callback that binds the message layout on success and, on failure, retries from a
 * local file path when MediaStoreHelper reports legacy storage error support. The retry prefers
 * the message's original image path, falls back to its legacy thumbnail path, and hands the chosen
 * path to MessageViewBinder.loadOriginalImage. Exceptions at either level are caught and logged
 * only when logging is enabled, so the loader never sees them.
 */
package app.chat.file;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.image.loader.ImageLoadCallback;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.MediaStoreHelper;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

public final class LegacyImageLoadListener
implements ImageLoadCallback {
    public final Context context;
    public final boolean isSticker;
    public final boolean isExpiredFile;

    public LegacyImageLoadListener(Context context, boolean isSticker, boolean isExpiredFile) {
        this.context = context;
        this.isSticker = isSticker;
        this.isExpiredFile = isExpiredFile;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean isImageLoad, Object holder, Object fileDataObject) {
        try {
            // On success, holder and fileDataObject go to the layout binder unchanged.
            if (isImageLoad) {
                RoundedImageView roundedImageView = (RoundedImageView)imageView;
                MessageViewBinder.setImageFileMsg(this.context, isImageLoad, this.isSticker, this.isExpiredFile, roundedImageView, holder, fileDataObject);
                return;
            }
            // On failure, holder must be a BaseMsgHolder and fileDataObject a MsgFileData. Otherwise the
            // cast throws and the exception is only logged.
            if (MediaStoreHelper.isLegacyStorageErrorSupport()) {
                RoundedImageView roundedImageView = (RoundedImageView)imageView;
                BaseMsgHolder msgHolder = (BaseMsgHolder)holder;
                MsgFileData msgFileData = (MsgFileData)fileDataObject;
                // The inner try keeps a failure in the path lookup or reload inside this branch.
                // Both handlers only log.
                try {
                    String originalPath = msgFileData.getOriginalImageFilePath();
                    String imagePath = originalPath;
                    // Example: an empty or null original path gives imagePath from
                    // getLegacyThumbFilePath. If both paths are empty, nothing is loaded.
                    if (TextUtils.isEmpty(originalPath)) {
                        imagePath = msgFileData.getLegacyThumbFilePath();
                    }
                    // Only a non-empty path triggers the retry, so a message with neither file
                    // path ends quietly here.
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.d("\uc2a4\ud1a0\ub9ac\uc9c0 \uc378\ub124\uc77c", "\uc2e4\ud328\ud558\uba74 Legacy \ud30c\uc77c \ucc3e\uc544\ubcf4\uae30..", msgFileData.getFileName(), ", ", imagePath);
                        }
                        // Passes null as the second argument along with the cast holder and the
                        // same RoundedImageView, so the retry draws into the view that failed.
                        MessageViewBinder.loadOriginalImage(this.context, null, imagePath, msgFileData, this.isSticker, this.isExpiredFile, msgHolder, roundedImageView);
                    }
                }
                catch (Exception exception) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(exception);
                    }
                }
            }
        }
        catch (Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }
}
