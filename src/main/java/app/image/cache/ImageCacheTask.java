/*
 * Background task that stores one bitmap in an ImageCacheManager under the given file key, keeping
 * addImageCache off the caller's thread. doInBackground always returns null.
 */
package app.image.cache;

import android.graphics.Bitmap;

import app.async.CoroutineAsyncTask;

public class ImageCacheTask extends CoroutineAsyncTask {
    public final Bitmap bitmap;
    public final String file;
    public final ImageCacheManager manager;

    public ImageCacheTask(ImageCacheManager manager, String file, Bitmap bitmap) {
        this.manager = manager;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        this.manager.addImageCache(this.file, this.bitmap);
        return null;
    }
}
