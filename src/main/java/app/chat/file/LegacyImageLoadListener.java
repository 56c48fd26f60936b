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

/**
 * Image-load callback that, when a load fails, retries from a local file if the storage check
 * allows it.
 */
public final class LegacyImageLoadListener
implements ImageLoadCallback {
    public final Context context;
    public final boolean flag1;
    public final boolean flag2;

    public LegacyImageLoadListener(Context context, boolean bl, boolean bl2) {
        this.context = context;
        this.flag1 = bl;
        this.flag2 = bl2;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean bl, Object object, Object object2) {
        try {
            // On success, object and object2 go to the layout binder unchanged.
            if (bl) {
                RoundedImageView roundedImageView = (RoundedImageView)imageView;
                MessageViewBinder.setImageFileMsg(this.context, bl, this.flag1, this.flag2, roundedImageView, object, object2);
                return;
            }
            // On failure, holder must be a BaseMsgHolder and fileDataObject a MsgFileData. Otherwise the
            // cast throws and the exception is only logged.
            if (MediaStoreHelper.isLegacyStorageErrorSupport()) {
                RoundedImageView roundedImageView = (RoundedImageView)imageView;
                BaseMsgHolder activeconDimens = (BaseMsgHolder)object;
                MsgFileData msgFileData = (MsgFileData)object2;
                try {
                    // The original image path is tried first and the legacy thumbnail path second.
                    // If both are empty, nothing is reloaded.
                    String string = msgFileData.getOriginalImageFilePath();
                    String string2 = string;
                    if (TextUtils.isEmpty(string)) {
                        string2 = msgFileData.getLegacyThumbFilePath();
                    }
                    if (!TextUtils.isEmpty(string2)) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.d("\uc2a4\ud1a0\ub9ac\uc9c0 \uc378\ub124\uc77c", "\uc2e4\ud328\ud558\uba74 Legacy \ud30c\uc77c \ucc3e\uc544\ubcf4\uae30..", msgFileData.getFileName(), ", ", string2);
                        }
                        MessageViewBinder.loadOriginalImage(this.context, null, string2, msgFileData, this.flag1, this.flag2, activeconDimens, roundedImageView);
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
