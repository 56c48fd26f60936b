/*
 * Memory cache of CachedBitmap entries whose capacity counts the kilobyte units that sizeOf
 * reports, so maxSize is a kilobyte budget.
 */
package app.image.cache;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public final class BitmapLruCache extends LruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    // Entry size in kilobytes; any non-null bitmap counts as at least 1.
    @Override
    public final int sizeOf(Object key, Object value) {
        int size;
        // Every value must be a CachedBitmap, or this cast throws ClassCastException.
        Bitmap bitmap = ((CachedBitmap) value).bitmap;

        if (bitmap == null) {
            size = 0;
        } else {
            size = ImageCacheManager.getBitmapSize(bitmap) / 1024;
            if (size == 0) {
                size = 1;
            }
        }
        return size;
    }
}
