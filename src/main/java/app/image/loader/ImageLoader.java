package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.async.CoroutineAsyncTask;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads a bitmap for a key into an ImageView off the main thread: the cache type's memory and
 * file cache first, else the subclass's fetchBitmap, whose result is cached. While it loads the
 * view shows the loading image. A view asked for another key meanwhile keeps the newer one.
 */
public abstract class ImageLoader {

	/** The key each view was last asked to show. */
	private static final Map<ImageView, String> requested = new WeakHashMap<>();
	private static final Object pauseLock = new Object();
	private static boolean paused = false;

	private final Context context;
	public final CacheType cacheType;
	public final ImageCacheManager imageCache;
	public Bitmap loadingBitmap = null;
	public int loadingImageResId = 0;
	public ImageLoadCallback imageWorkerListener = null;

	protected ImageLoader(Context context, CacheType cacheType) {
		this.context = context;
		this.cacheType = cacheType;
		this.imageCache = ImageCacheManager.getInstance(context, cacheType);
	}

	/** The bitmap for data, or null; runs on a worker thread. */
	public abstract Bitmap fetchBitmap(Context context, Object data);

	public void setLoadingImage(int resId) {
		this.loadingImageResId = resId;
		this.loadingBitmap = null;
	}

	public void setLoadingImage(Bitmap bitmap) {
		this.loadingBitmap = bitmap;
		this.loadingImageResId = 0;
	}

	public void setImageWorkerListener(ImageLoadCallback listener) {
		this.imageWorkerListener = listener;
	}

	/** Holds back the loads not yet started, e.g. while a list flings. */
	public static void pause() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public static void resume() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	public void loadImage(Object data, ImageView imageView, Object data1, Object data2) {
		if (data == null || imageView == null) {
			return;
		}
		final String key = String.valueOf(data);
		synchronized (requested) {
			requested.put(imageView, key);
		}
		// A real bitmap in memory is shown at once; an empty entry (e.g. a 404) still in its time
		// keeps the loading image and is not fetched again.
		if (imageCache.isAvailableInMemory(key)) {
			Bitmap cached = imageCache.getImageCache(key);
			if (cached != null) {
				imageView.setImageBitmap(cached);
			} else {
				showLoadingImage(imageView);
			}
			notifyLoaded(imageView, cached != null, data1, data2);
			return;
		}
		showLoadingImage(imageView);
		new LoadTask(this, data, key, imageView, data1, data2).execute();
	}

	public void logDebug(String tag, Object request, String message) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d(tag, request, " ", message);
		}
	}

	private void showLoadingImage(ImageView imageView) {
		if (loadingBitmap != null) {
			imageView.setImageBitmap(loadingBitmap);
		} else if (loadingImageResId != 0) {
			imageView.setImageResource(loadingImageResId);
		}
	}

	private void notifyLoaded(ImageView imageView, boolean loaded, Object data1, Object data2) {
		if (imageWorkerListener != null) {
			imageWorkerListener.onPostImageLoad(imageView, loaded, data1, data2);
		}
	}

	private static boolean isRequested(ImageView imageView, String key) {
		synchronized (requested) {
			return key.equals(requested.get(imageView));
		}
	}

	static final class LoadTask extends CoroutineAsyncTask<Object, Void, Bitmap> {
		final ImageLoader loader;
		final Object data;
		final String key;
		final ImageView imageView;
		final Object data1;
		final Object data2;

		LoadTask(ImageLoader loader, Object data, String key, ImageView imageView, Object data1, Object data2) {
			this.loader = loader;
			this.data = data;
			this.key = key;
			this.imageView = imageView;
			this.data1 = data1;
			this.data2 = data2;
		}

		@Override
		public Bitmap doInBackground(Object... params) {
			synchronized (pauseLock) {
				while (paused) {
					try {
						pauseLock.wait();
					} catch (InterruptedException e) {
						return null;
					}
				}
			}
			if (!isRequested(imageView, key)) {
				return null;
			}
			Bitmap bitmap = loader.cacheType.isCache() ? loader.imageCache.getImageCache(key) : null;
			if (bitmap == null) {
				bitmap = loader.fetchBitmap(loader.context, data);
				if (bitmap != null && loader.cacheType.isCache()) {
					bitmap = loader.imageCache.addImageCache(key, bitmap);
				}
			}
			return bitmap;
		}

		@Override
		public void onPostExecute(Bitmap bitmap) {
			if (!isRequested(imageView, key)) {
				return;
			}
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			loader.notifyLoaded(imageView, bitmap != null, data1, data2);
		}
	}
}
