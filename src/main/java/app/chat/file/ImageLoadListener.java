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
    public final boolean flag1;
    public final boolean flag2;

    public ImageLoadListener(Context context, boolean bl, boolean bl2) {
        this.context = context;
        this.flag1 = bl;
        this.flag2 = bl2;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean bl, Object object, Object object2) {
        try {
            // imageView must be a RoundedImageView. Any exception, the cast included, is swallowed
            // and logged only when logging is on.
            MessageViewBinder.setImageFileMsg(this.context, bl, this.flag1, this.flag2, (RoundedImageView)imageView, object, object2);
        }
        catch (Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(exception);
            }
        }
    }
}
