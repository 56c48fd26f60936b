/*
 * Loads thumbnails for file-box entries. Video files are looked up by URL in the message-thumbnail
 * image cache and, on a miss, handed to a ThumbnailTask. Other files are fetched over the network,
 * with ThumbnailLoadListener reporting back. Results go to the ThumbnailCallback, which may be
 * null.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.file.tasks.FileBoxViewHolder;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.image2.NetworkImageFetcher;
import app.image.loader.ImageLoader;
import app.log.AppLogger;
import app.log.LogConfig;

public class ThumbnailRequester {

    public final ThumbnailCallback callback;
    public final CacheType thumbType = CacheType.MESSAGE_THUMB;
    public final Context context;

    public ThumbnailRequester(Context context, ThumbnailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestThumbFileView(FileBoxViewHolder holder, ImageView imageView, String fileContent, boolean isVideoFile, String fileUrl) {
        try {
            if (callback != null) {
                // Clears the view first, so a reused view does not keep an earlier bitmap while
                // this request runs.
                callback.setThumbnailBitmap(imageView, null);
            }
            if (isVideoFile) {
                Bitmap bitmap = ImageCacheManager.getInstance(context, thumbType).getImageCache(fileUrl);
                // With a null callback, a cache hit is ignored and the task is started anyway.
                if (bitmap != null && callback != null) {
                    callback.setThumbnailBitmap(imageView, bitmap);
                    callback.responseCacheThumb(true, holder);
                    return;
                }

                ThumbnailTask thumbnailTask = new ThumbnailTask(this, holder, fileContent, fileUrl);

                thumbnailTask.execute();
            } else {
                if (!TextUtils.isEmpty(fileUrl)) {
                    ImageLoader imageFetcher = new NetworkImageFetcher(context, thumbType);
                    imageFetcher.setImageWorkerListener(new ThumbnailLoadListener(this));
                    // The holder travels to ThumbnailLoadListener as its callback argument, and
                    // the view's current tag is passed as the extra value.
                    imageFetcher.loadImage(fileUrl, imageView, holder, imageView.getTag());
                } else {
                    if (callback != null) {
                        callback.setThumbnailBitmap(imageView, null);
                        callback.responseCacheThumb(false, holder);
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
