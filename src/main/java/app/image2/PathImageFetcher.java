/*
 * Loads bitmaps for file paths given as strings, decoding them through BitmapUtil capped at the
 * cache type's maximum size; any other data yields nothing.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import app.image.BitmapUtil;
import app.image.cache.CacheType;
import app.image.loader.ImageLoader;
import app.media.FileUtils;
import app.util3.AndroidUtil;

public class PathImageFetcher extends ImageLoader {

    public PathImageFetcher(Context context, CacheType imageCacheType) {
        super(context, imageCacheType);
    }

    /**
     * Data that is not a String never reaches the inherited loader.
     */
    @Override
    public void loadImage(Object data, ImageView imageView, Object loadedDrawableHash, Object forcePause) {
        if (data instanceof String) {
            super.loadImage(data, imageView, loadedDrawableHash, forcePause);
        }
    }

    @Override
    public final Bitmap fetchBitmap(Context context, Object data) {
        if (data instanceof String) {
            final String path = String.valueOf(data);
            Uri uri = FileUtils.getUriFromPathOrFile(context, path);
            // When AndroidUtil.hasAndroidT() holds and the path resolves to a Uri, the Uri-based
            // decode is used; otherwise the path alone is decoded.
            if (AndroidUtil.hasAndroidT() && uri != null) {
                return BitmapUtil.decodeBitmapImageRotate(context, path, uri, cacheType.getMaxSize());
            } else {
                return BitmapUtil.decodeBitmapImageRotate(path, cacheType.getMaxSize());
            }
        }

        return null;
    }
}
