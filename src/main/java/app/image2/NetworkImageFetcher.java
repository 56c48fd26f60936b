/*
 * Downloads an image from a URL into a temp file, decodes it scaled to the cache type's maximum
 * size, then deletes the file. fetchBitmap names and opens the file; downloadToStream fills it and
 * reports the HTTP status, which decides the outcome: 200 decodes, 404 records an empty entry for
 * the URL in the memory cache, and any other result yields null.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.image.BitmapUtil;
import app.image.cache.CacheType;
import app.image.loader.ImageLoader;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkImageFetcher extends ImageLoader {

    /**
     * Kept so fetchBitmap finds the temp directory through the constructor's context, not the one
     * passed to it.
     */
    public final Context context;

    public NetworkImageFetcher(Context context, CacheType imageCacheType) {
        super(context, imageCacheType);
        this.context = context;
    }

    @Override
    public final Bitmap fetchBitmap(Context context, Object path) {
        Bitmap temp = null;
        // A null argument becomes the text "null", which cannot be opened as a URL, so the
        // download reports -1 and the result is null.
        String url = String.valueOf(path);

        File target = null;
        FileOutputStream out = null;
        String tempPath = null;

        try {
            long currentTime = System.currentTimeMillis();
            int urlLastPathHash = url.hashCode();
            // Hash and millisecond time are joined with no separator, e.g. hash 42 at time 1000
            // gives ImageTemp_421000; the time part keeps fetches of the same URL in different
            // milliseconds apart.
            tempPath = BrariNorPaths.getTempDirectory(this.context).toString() + "/" + "ImageTemp_" + urlLastPathHash + currentTime;

            target = new File(tempPath);
            out = new FileOutputStream(target);

            int responseCode = downloadToStream(url, out);
            if (responseCode == 200) {
                temp = BitmapUtil.decodeSampledBitmap(tempPath, this.cacheType.getMaxSize());
            } else if (responseCode == 404) {
                imageCache.addEmptyImageCacheInMemory(url);
            }
            // Reached only when nothing above threw, whatever the response code.
            target.delete();
        } catch (Exception e) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logErrorCause( "ImageFetcher", e );
        } finally {
            if ( out != null ) {
                try {
                    out.close();
                } catch (IOException e) {
                    if ( LogConfig.LOG_ENABLE ) AppLogger.logErrorValues( "ImageFetcher", "processBitmap - " + e );
                }
            }
        }

        return temp;
    }

    /**
     * Returns the HTTP response code, or -1 for an empty URL, when no connection could be
     * opened, or when the body could not be read in full.
     */
    public static int downloadToStream(String urlString, FileOutputStream out) {
        if (TextUtils.isEmpty(urlString)) return -1;
        HttpURLConnection urlConnection = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream in = null;

        try {
            urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);

            bufferedOutputStream = new BufferedOutputStream(out, 8 * 1024);
            int b;
            // Copies one byte at a time; the 8 KB buffers on both sides keep each byte from
            // reaching the network or the file on its own.
            while ((b = in.read()) != -1) {
                bufferedOutputStream.write(b);
            }
            bufferedOutputStream.flush();
        } catch (final Exception e) {
            // When getInputStream fails, as HttpURLConnection does for error statuses such as 404,
            // in is still null, so control falls through to read the status below instead of
            // returning -1; this is how a 404 reaches fetchBitmap.
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException(e);
            // The body had started, so what was written is incomplete.
            if (in != null) return -1;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) { }
        }

        try {
            // A null connection means the URL could not be opened at all, so -1 is returned.
            if ( urlConnection != null ) {
                return urlConnection.getResponseCode();
            }
        } catch ( IOException e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logErrorValues("ImageFetcher", "Error in downloadBitmap - " + e);
        }

        return -1;
    }
}
