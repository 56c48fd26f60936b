/*
 * Holds one cache entry: a bitmap, which may be null and then counts as size 0 in BitmapLruCache,
 * paired with a long time value.
 */
package app.image.cache;

import android.graphics.Bitmap;

public class CachedBitmap {
    public Bitmap bitmap;
    public long time;

    public CachedBitmap(ImageCacheManager manager, Bitmap bitmap, long time) {
        this.bitmap = bitmap;
        this.time = time;
    }
}
