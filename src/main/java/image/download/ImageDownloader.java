/*
 * Loads images by URL into ImageViews. A memory-cache hit from ImageCacheManager is served at
 * once; otherwise a background DownloadTask fetches the image. While a view is loading it holds a
 * DownloaderDrawable with a weak reference to its task, and getTaskFromView reads that back. This
 * lets a request for a different URL cancel the old task, and lets a finished task write to the
 * view only if it is still the attached one. Downloads go through downloadBitmapDirectly, which
 * hands the HTTP stream to the cache or decodes it through a temp file in decodeStream.
 * applyBitmap shows results as image or background according to backgroundMode, using
 * defaultBitmap for a null result, and the optional listener is told of each completion.
 */
package image.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.BitmapUtil;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.async.CoroutineAsyncTask;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.HttpTask;
import app.storage.BrariNorPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    /**
     * Used for cache lookups, resources when building drawables, and the temp directory in
     * decodeStream.
     */
    public final Context context;
    /**
     * When false, applyBitmap returns without touching the view; only the boolean constructor can
     * set it false.
     */
    public final boolean showImages;

    /**
     * Serves both as the placeholder shown while loading and as the substitute applyBitmap uses
     * when a load yields null.
     */
    public Bitmap defaultBitmap = null;
    /**
     * Chosen at each call: true puts drawables on the view's background, false on its image
     * drawable; getTaskFromView checks both places.
     */
    public boolean backgroundMode = false;
    /**
     * One listener is shared by every load started from this downloader, so it cannot tell which
     * view or URL a callback belongs to.
     */
    public ImageDownloadListener listener = null;


    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public void setOnAsyncImageDownload(ImageDownloadListener listener) {
        this.listener = listener;
    }

    public ImageDownloader(Context context) {
        this.showImages = true;
        this.context = context;
        this.defaultBitmap = null;
    }

    public ImageDownloader(Context context, Bitmap defaultBitmap) {
        this.showImages = true;
        this.context = context;
        this.defaultBitmap = defaultBitmap;
    }


    /**
     * decodeResource returns null when the id cannot be decoded as an image, which is what
     * triggers the fallback below.
     */
    public ImageDownloader(Context context, int defaultBitmapId) {
        this.showImages = true;
        this.context = context;
        this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), defaultBitmapId);
        if (this.defaultBitmap == null) {
            // fall back to the built-in default image resource
            this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231990);
        }
    }

    /**
     * The only constructor that lets showImages be false.
     */
    public ImageDownloader(Context context, boolean showImages) {
        this.context = context;
        this.defaultBitmap = null;
        this.showImages = showImages;
    }


    /* 이미지 로드 중에 표시할 Drawable */
    public class DownloaderDrawable extends BitmapDrawable {

        /**
         * Weak so the view's drawable does not keep the task alive; once it is collected,
         * getBitmapDownloaderTask returns null.
         */
        public final WeakReference taskReference;

        public DownloaderDrawable(DownloadTask bitmapDownloaderTask, Bitmap placeholder) {
            super(context.getResources(), placeholder);
            this.taskReference = new WeakReference(bitmapDownloaderTask);
        }

        public DownloadTask getBitmapDownloaderTask() {
            return (DownloadTask) taskReference.get();
        }
    }


    /**
     * With no view, the result only reaches the cache and the listener.
     */
    public void download(final CacheType type, final String url) {
        loadImage(type, url, null);
    }

    /**
     * A memory hit is handled on the caller's thread, and onImageDownloadComplete fires before the
     * view is updated.
     */
    public final void loadImage(final CacheType type, final String url, final ImageView imageView) {
        if (ImageCacheManager.getInstance(context, type).isAvailableInMemory(url)) {
            Bitmap bitmap = ImageCacheManager.getInstance(context, type).getImageCache(url);
            if (listener != null) listener.onImageDownloadComplete(bitmap);

            if (imageView != null) {
                DownloadTask bitmapDownloaderTask = getTaskFromView(imageView);
                // A pending task for another URL is cancelled so its result can't later overwrite
                // this cached image; a same-URL task keeps running, but applyBitmap replaces its
                // drawable, so its later identity check fails and it leaves the view alone.
                if (bitmapDownloaderTask != null) {
                    if ((bitmapDownloaderTask.url == null) || (!bitmapDownloaderTask.url.equals(url))) {
                        bitmapDownloaderTask.cancel();
                    }
                }

                applyBitmap(imageView, bitmap);

                // Not called for a null bitmap, even when applyBitmap showed defaultBitmap
                // instead.
                if (listener != null && bitmap != null) {
                    listener.onImageSettingComplete(imageView);
                }
            }

        } else {
            // Passes useCacheFirst as false, so the task still checks the disk-level cache via
            // isAvailable before going to the network.
            startDownload(type, url, imageView, false);
        }
    }

    /**
     * Blocks on the network like downloadBitmapDirectly, so it must not run on the main thread.
     */
    @Deprecated
    public Bitmap downloadBitmap(final CacheType type, final String url) {
        return downloadBitmapDirectly(type, url);
    }


    public void download(final CacheType type, final String url, final ImageView imageView) {
        loadImage(type, url, imageView);
    }


    public final void startDownload(final CacheType type, final String url, final ImageView imageView, boolean useCacheFirst) {
        try {
            // A null URL clears the view's image or background and starts no task.
            if (url == null) {
                if (backgroundMode) {
                    imageView.setBackground(null);
                } else {
                    imageView.setImageDrawable(null);
                }
                return;
            }

            // Stays true unless the view already carries a live task for this same URL; that task
            // is then reused and nothing new starts.
            boolean cancelPotentialDownload = true;

            DownloadTask bitmapDownloaderTask = null;

            if (imageView != null) {
                bitmapDownloaderTask = getTaskFromView(imageView);
                if (bitmapDownloaderTask != null) {
                    if ((bitmapDownloaderTask.url == null) || (!bitmapDownloaderTask.url.equals(url))) {
                        bitmapDownloaderTask.cancel();
                    } else {
                        cancelPotentialDownload = false;
                    }
                }
            }

            if (cancelPotentialDownload) {
                if (imageView != null) {
                    // The default image, if any, is the placeholder.
                    Bitmap placeholder = defaultBitmap;
                    try {
                        // With no default, the view's own current image is its placeholder; it is
                        // not kept for other views. A drawable that is not a BitmapDrawable throws
                        // here, and the exception is only logged.
                        if (placeholder == null && imageView.getDrawable() != null) {
                            placeholder = ((BitmapDrawable) (imageView.getDrawable())).getBitmap();
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }


                    // The task is created first so the drawable can reference it, and the drawable
                    // goes on the view before execute so that onPostExecute finds this task
                    // through getTaskFromView.
                    bitmapDownloaderTask = new DownloadTask(imageView, type, useCacheFirst);
                    DownloaderDrawable downloadedDrawable = new DownloaderDrawable(bitmapDownloaderTask, placeholder);
                    if (backgroundMode) {
                        imageView.setBackground(downloadedDrawable);
                    } else {
                        imageView.setImageDrawable(downloadedDrawable);
                    }


                    bitmapDownloaderTask.execute(url);
                } else {
                    // With no view the task's weak reference holds null, so onPostExecute only
                    // caches and notifies the listener.
                    bitmapDownloaderTask = new DownloadTask(imageView, type, useCacheFirst);
                    bitmapDownloaderTask.execute(url);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }


    /**
     * CoroutineAsyncTask to download an image in the background
     */
    public class DownloadTask extends CoroutineAsyncTask<String, Void, Bitmap> {

        /**
         * Assigned in doInBackground from the first argument, so it is null until the task runs;
         * that is why callers compare it null-safely.
         */
        public String url;

        public final WeakReference viewRef;
        public final CacheType cacheType;
        /**
         * True skips the cache check, leaving inCache false, so doInBackground always downloads;
         * downloadForce uses this.
         */
        public boolean useCacheFirst = false;
        /**
         * Set on the background thread and read in onPostExecute so a bitmap that came from the
         * cache is not added again.
         */
        public boolean inCache = false;

        public DownloadTask(ImageView imageView, CacheType type, boolean cacheFirst) {
            viewRef = new WeakReference(imageView);
            cacheType = type;
            useCacheFirst = cacheFirst;
        }


        /**
         * The system calls this to perform work in the background of the thread
         */
        @Override
        public final Bitmap doInBackground(String... url) {
            Bitmap bitmap = null;
            // Only the first URL is used; extra arguments are ignored.
            if (url != null && url.length > 0) {
                this.url = url[0];
                if (!useCacheFirst)
                    inCache = ImageCacheManager.getInstance(context, cacheType).isAvailable(this.url);
                if (inCache) {
                    bitmap = ImageCacheManager.getInstance(context, cacheType).getImageCache(this.url);
                } else {
                    bitmap = downloadBitmapDirectly(cacheType, this.url);
                }
            }
            return bitmap;
        }


        /**
         * The system calls this to perform work in the UI thread and delivers the result from doInBackground
         */
        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // A cancelled task reports null to the listener and applies nothing useful.
            if (isCancelled()) bitmap = null;

            // Only fresh downloads are added. The add is skipped when the cache already reports
            // the URL, as when downloadBitmapDirectly stored the stream itself.
            if (!inCache && url != null && bitmap != null) {
                if (ImageCacheManager.getInstance(context, cacheType).isAvailable(url) == false) {
                    ImageCacheManager.getInstance(context, cacheType).addImageCache(url, bitmap);
                }
            }

            // Fires for every result, including null ones and ones from tasks whose view has since
            // moved to another URL.
            if (listener != null) listener.onImageDownloadComplete(bitmap);

            if (viewRef != null) {
                ImageView imageView = (ImageView) viewRef.get();
                if (imageView != null) {
                    DownloadTask bitmapDownloaderTask = getTaskFromView(imageView);
                    // Only the task still attached to the view applies its bitmap; a superseded
                    // task, for example on a view recycled to another URL, leaves the view
                    // untouched.
                    if (this == bitmapDownloaderTask) {
                        applyBitmap(imageView, bitmap);

                        if (listener != null && bitmap != null) {
                            listener.onImageSettingComplete(imageView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the image drawable first and then the background, matching where startDownload put
     * the DownloaderDrawable in either mode. Returns null if neither holds one or the weak
     * reference has been cleared.
     */
    public static DownloadTask getTaskFromView(ImageView imageView) {
        if (imageView != null) {

            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloaderDrawable) {
                DownloaderDrawable downloadedDrawable = (DownloaderDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            } else {
                drawable = imageView.getBackground();

                if (drawable instanceof DownloaderDrawable) {
                    DownloaderDrawable downloadedDrawable = (DownloaderDrawable) drawable;
                    return downloadedDrawable.getBitmapDownloaderTask();
                }
            }
        }
        return null;
    }

    /**
     * Calling any network access operations on the main thread causes an exception
     * in recent versions of Android.  Use this method instead when you need to
     * force the download to finish before returning.
     * DO NOT CALL IN THE MAIN THREAD!
     *
     * @param type The type of the image to download
     * @param url The location of the image to download
     * @return The requested image
     */
    public final Bitmap downloadBitmapDirectly(final CacheType type, final String url) {
        HttpURLConnection connection = null;

        try {
            connection = ImageDownloader.openConnection2(url);
            // getResponseCode is what actually connects, since openConnection2 only configures the
            // connection.
            int statusCode = connection.getResponseCode();
            if (LogConfig.LOG_ENABLE && statusCode != HttpURLConnection.HTTP_OK) {
                AppLogger.logDebug("AsyncImageDownloader", "downloadBitmap statusCode=", statusCode);
            }

            // A 404 returns null without reaching the catch; for cacheable types the URL is first
            // recorded with an empty in-memory entry.
            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                if (type.isCache()) {
                    ImageCacheManager.getInstance(context, type).addEmptyImageCacheInMemory(url);
                }
                return null;
            } else if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = null;
                try {
                    inputStream = connection.getInputStream();
                    // Cacheable types let the cache consume the stream and return the bitmap;
                    // other types decode it through decodeStream.
                    if (type.isCache()) {
                        try {
                            return ImageCacheManager.getInstance(context, type).addImageCache(url, inputStream);
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                            // Rethrown as a fresh exception so the outer catch records the
                            // failure; the original is only logged.
                            throw new Exception();
                        }
                    } else {
                        return decodeStream(url, inputStream);
                    }

                } finally {
                    // Runs even after a successful return, so the stream is always closed.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            // Any failure records an empty in-memory entry for the URL, except for the five listed
            // types.
            if (url != null
                    && type != CacheType.MELDENIA_DETAIL
                    && type != CacheType.MELDENIA_INFO
                    && type != CacheType.MELDENIA_DETAIL_4
                    && type != CacheType.CUSTOM_EMOTICON
                    && type != CacheType.CUSTOM_EMOTICON_THUMB) {
                ImageCacheManager.getInstance(context, type).addEmptyImageCacheInMemory(url);
            }
        } finally {
            // Runs on every path, including the returns above.
            if (connection != null) connection.disconnect();
        }

        // Reached for status codes other than 200 and 404, and after any caught exception.
        return null;
    }

    /**
     * Skips both loadImage's memory check and the task's cache lookup, so the image is always
     * fetched again.
     */
    public void downloadForce(final CacheType type, final String url, final ImageView imageView) {
        startDownload(type, url, imageView, true);
    }

    /**
     * Copies the stream into a temp file, then decodes it with BitmapUtil.decodeSampledBitmap from
     * that path.
     */
    public final Bitmap decodeStream(String url, InputStream inputStream) throws Exception {
        FileOutputStream fos = null;
        File temp = null;
        try {
            String tempDir = BrariNorPaths.getTempDirectory(context).toString();
            StringBuilder filePath = new StringBuilder();
            filePath.append(tempDir);
            filePath.append("/");
            filePath.append("ImageTemp_");
            // hashCode can be negative, giving a name such as ImageTemp_-42; two URLs with equal
            // hash codes map to the same file.
            filePath.append(url.hashCode());

            temp = new File(filePath.toString());
            fos = new FileOutputStream(temp);

            final int BUFFER_SIZE = 1024;
            inputStream = new SkipAwareInputStream(inputStream);
            byte fileData[] = new byte[BUFFER_SIZE];

            int bytesRead = 0;
            // read returns -1 at end of stream, which ends the loop; the buffer is never empty, so
            // a 0 return does not occur.
            while ((bytesRead = inputStream.read(fileData)) > 0) {
                fos.write(fileData, 0, bytesRead);
            }

            // Closed before decoding so the file is complete on disk when decodeSampledBitmap
            // reads it.
            inputStream.close();
            fos.flush();
            fos.close();

            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(filePath.toString(), 1280);
            // The temp file is removed once decoded, or in the catch below on failure.
            temp.delete();
            return bitmap;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (temp != null) temp.delete();
            // Any failure surfaces as a plain Exception after cleanup, and the caller's catch
            // handles it.
            throw new Exception();
        }
    }

    /**
     * An InputStream that skips the exact number of bytes provided, unless it reaches EOF.
     */
    public static class SkipAwareInputStream extends FilterInputStream {
        public SkipAwareInputStream(InputStream in) {
            super(in);
        }

        @Override
        public long skip(long n) throws IOException {
            // Loops until n bytes are skipped. When the wrapped skip returns 0, one byte is read
            // to make progress. Example, n=10: skip gives 4, then 0, so a read counts 1 for a
            // total of 5, and so on. Less than n comes back only at EOF.
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int by = read();
                    if (by < 0) {
                        break;  // we reached EOF
                    } else {
                        bytesSkipped = 1;
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }


    /**
     * Open connection
     */
    public static HttpURLConnection openConnection2(String url) throws Exception {
        // Only configures the connection; no network traffic happens here.
        try {
            // Leading and trailing whitespace is trimmed. A null or malformed URL ends in the
            // catch and is rethrown as a plain Exception.
            URL connectUrl = new URL(url.trim());
            HttpURLConnection connection = (HttpURLConnection) connectUrl.openConnection();
            connection.setConnectTimeout(HttpTask.CONNECTION_TIMEOUT);
            connection.setReadTimeout(HttpTask.READ_TIMEOUT);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "Keep-Alive");

            return connection;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw new Exception();
        }
    }

    public final void applyBitmap(ImageView imageView, Bitmap bitmap) {
        // Skips every view update, including the default image, when images are turned off.
        if (!showImages) return;

        if (bitmap == null && defaultBitmap != null) {
            bitmap = defaultBitmap;
        }

        // With neither a bitmap nor a default, the view keeps what it had, such as the loading
        // placeholder.
        if (bitmap != null) {
            if (backgroundMode) {
                // Background mode wraps the bitmap in a new BitmapDrawable, which also replaces
                // any DownloaderDrawable there.
                imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }


}
