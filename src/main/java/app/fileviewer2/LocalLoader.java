package app.fileviewer2;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the viewers' local image files one at a time off the main thread (LocalBitmapLoader)
 * and keeps the viewers' decoded images in the image cache of the type they name.
 */
public class LocalLoader {
    public static LocalLoader instance;

    public final Context context;
    /** Files being decoded; a file asked for again meanwhile is not decoded twice. */
    public final Set<String> loadingPaths = Collections.synchronizedSet(new HashSet<String>());
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public LocalLoader(Context context) {
        this.context = context;
    }

    public static synchronized LocalLoader getInstance(Context context) {
        if (instance == null) {
            instance = new LocalLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void addLocalLoadTask(int position, String filePath, boolean thumbnail, LocalLoadCallback callback) {
        if (filePath == null || !loadingPaths.add(filePath)) {
            return;
        }
        executor.execute(new LocalBitmapLoader(this, position, filePath, thumbnail, thumbnail, callback));
    }

    public Bitmap getViewerImageCache(CacheType cacheType, String key) {
        return ImageCacheManager.getInstance(context, cacheType).getImageCache(key);
    }

    /** The cached image for key; when there is none the file is decoded and handed to callback. */
    public Bitmap getViewerImageCache(CacheType cacheType, int position, String filePath, String key, boolean thumbnail, boolean fullSize, LocalLoadCallback callback) {
        Bitmap bitmap = getViewerImageCache(cacheType, key);
        if (bitmap == null && filePath != null && loadingPaths.add(filePath)) {
            executor.execute(new LocalBitmapLoader(this, position, filePath, thumbnail, fullSize, callback));
        }
        return bitmap;
    }

    public void addViewerImageCache(CacheType cacheType, String key, Bitmap bitmap) {
        ImageCacheManager.getInstance(context, cacheType).addImageCache(key, bitmap);
    }

    public void removeViewerImageCache(CacheType cacheType, String key) {
        ImageCacheManager.getInstance(context, cacheType).removeImageCache(key);
    }

    /** Drops the decodes not yet started. */
    public synchronized void cancelDownloadTask() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
        loadingPaths.clear();
    }
}
