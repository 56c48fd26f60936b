/*
 * Produces thumbnail bitmaps for device images and videos described by a MediaRequest, for the
 * inherited ImageLoader to load into views. fetchBitmap branches on the request type: for images
 * it looks up the MediaStore id by file path when the request has none, then asks MediaStore for
 * the stored thumbnail or, when no id is found, builds one from the file itself; for videos it
 * looks up the id and asks MediaStore only. thumbType, fixed at construction, chooses between the
 * micro kind (or a 96-pixel file thumbnail) and the mini kind (or a thumbSize file thumbnail). Ids
 * found by lookup are written back onto the request.
 */
package app.image2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import app.buddy.db.BuddyStore;
import app.image.BitmapUtil;
import app.image.cache.CacheType;
import app.image.loader.ImageLoader;
import app.log.AppLogger;
import app.log.LogConfig;

public class MediaImageFetcher extends ImageLoader {
    /**
     * Taken from the constructor's context; every MediaStore query and thumbnail call in this
     * class goes through it.
     */
    public ContentResolver resolver = null;
    /**
     * Only THUMB_TYPE_MINI selects the mini path; any other value, not just THUMB_TYPE_MICRO,
     * takes the micro or 96-pixel path.
     */
    public int thumbType = 0;
    /**
     * Pixel size for mini thumbnails built from files; the constructor replaces the default 200
     * with THUMB_SIZE_MAX_DP converted from dp to pixels.
     */
    public int thumbSize = 200;

    public static final int THUMB_TYPE_MICRO = 0; // 96*96 (MICRO_KIND)
    public static final int THUMB_TYPE_MINI = 1;  // MINI_KIND
    public static final int THUMB_SIZE_MAX_DP = 100;

    /**
     * Describes one item to fetch: type 0 is an image, 1 a video, and any other value yields no
     * bitmap; a negative id means it is still to be looked up from path.
     */
    public static class MediaRequest {
        public int type;
        public long id;
        public String path;

        public MediaRequest(int type, long id, String path) {
            this.type = type;
            this.id = id;
            this.path = path;
        }

        /**
         * The string form is the path alone, so requests that differ only in type or id print the
         * same.
         */
        @Override
        public String toString() {
            return path;
        }
    }

    public MediaImageFetcher(Context context, int thumbType) {
        super(context, CacheType.GALLERY);
        resolver = context.getContentResolver();
        this.thumbType = thumbType;
        // applyDimension multiplies by the display density and the cast truncates, e.g. 100 dp at
        // density 2.625 gives 262.5, stored as 262.
        this.thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THUMB_SIZE_MAX_DP, context.getResources().getDisplayMetrics());
    }

    /**
     * Data that is not a MediaRequest is dropped here and never reaches the inherited loader, so
     * nothing is done with the view.
     */
    @Override
    public void loadImage(Object data, ImageView imageView, Object loadedDrawableHash, Object forcePause) {
        if (data instanceof MediaRequest) {
            super.loadImage(data, imageView, loadedDrawableHash, forcePause);
        }
    }

    /**
     * Every failure on the image or video path ends in the outer catch and is logged, so callers
     * get null rather than an exception.
     */
    @Override
    public final Bitmap fetchBitmap(Context context, Object data) {
        if (data instanceof MediaRequest == false) {
            return null;
        }

        Bitmap bitmap = null;
        BuddyStore entry = null;
        MediaRequest request = (MediaRequest) data;
        try {
            if (request.type == 0) { // image
                try {
                    // A negative id triggers a path lookup, and the result is stored on the
                    // request so a later fetch of the same request skips the query.
                    if (request.id < 0) {
                        request.id = queryImageId(request.path);
                    }
                    // Still negative means the lookup found no id (no matching row, empty path or
                    // a failed query), so the thumbnail is decoded from the file itself.
                    if (request.id < 0) {
                        entry = createFileThumbnail(request);
                    } else {
                        entry = getImageThumbnail(request.id);
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                    // Rethrown so the outer catch stops the image path before any bitmap is read
                    // from the entry.
                    throw new Exception();
                }
            } else if (request.type == 1) { // video
                // Videos return here; the entry handling and rotation below apply to images only.
                return getVideoThumbnail(request);
            }

            if (request.type == 0 && entry != null) {
                // The entry carries the bitmap in its context field and its ImageSource in its
                // database field.
                bitmap = (Bitmap) entry.context;
                // Only thumbnails built from the file are rotated here; those from MediaStore are
                // returned without this check.
                if (entry.database == ImageSource.LOCAL && bitmap != null) {
                    // 로컬 썸네일은 파일의 회전 각도를 확인하여 회전
                    final String path = request.path;
                    try {
                        if (!TextUtils.isEmpty(path)) {
                            int rotated_degree = BitmapUtil.getDegree(path);
                            // When the file reports a rotation, the thumbnail already made is
                            // replaced by a fresh decode at size 200 and then rotated; at 0
                            // degrees the first thumbnail is kept.
                            if (rotated_degree > 0) {
                                bitmap = BitmapUtil.decodeSampledBitmap(path, 200);
                                bitmap = BitmapUtil.rotateBitmapByDegree(rotated_degree, bitmap);
                            }
                        }
                    } catch (Exception e) {
                        // A failure here is logged and the method returns whichever bitmap was
                        // assigned last, which may be unrotated.
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return bitmap;
    }

    /**
     * Decodes a thumbnail from the file at request.path, sized 96 for the micro setting or
     * thumbSize for mini, and tags it LOCAL so fetchBitmap checks its rotation; a decoding failure
     * is logged and rethrown as a plain Exception.
     */
    public final BuddyStore createFileThumbnail(MediaRequest request) throws Exception {
        if (request == null) {
            return null;
        }

        try {
            BuddyStore decoded_image;
            if (thumbType != THUMB_TYPE_MINI) {
                decoded_image = new BuddyStore(BitmapUtil.makeThumb(request.path, 96), ImageSource.LOCAL);
            } else {
                decoded_image = new BuddyStore(BitmapUtil.makeThumb(request.path, thumbSize), ImageSource.LOCAL);
            }
            return decoded_image;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw new Exception();
        }
    }

    /**
     * Returns the MediaStore image id whose DATA column equals path exactly, taking the first row
     * if several match; gives -1 for a null or empty path, no match, or a failed query.
     */
    public final long queryImageId(String path) {
        if (path == null || "".equals(path)) {
            return -1;
        }

        Cursor cursor = null;
        long id = -1;

        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + " = ?",
                    new String[]{path}, null);

            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            // The cursor is closed whatever happened, and an error while closing is ignored so it
            // cannot replace the result.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return id;
    }

    /**
     * Asks MediaStore for the stored thumbnail of an image id, micro kind unless thumbType is
     * mini, and tags it SYSTEM; a null bitmap from MediaStore is wrapped as it is, and a negative
     * id gives null.
     */
    public final BuddyStore getImageThumbnail(long id) throws Exception {
        if (id < 0) {
            return null;
        }

        try {
            Bitmap b = null;
            if (thumbType != THUMB_TYPE_MINI) {
                // 96x96
                b = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2; // 1/1 = original, 1/2 = half scale ..
                options.inJustDecodeBounds = false;
                options.inDither = false;
                b = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
            return new BuddyStore(b, ImageSource.SYSTEM);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw new Exception();
        }
    }

    /**
     * Same lookup as queryImageId but against the video table, with the same -1 results.
     */
    public final long queryVideoId(String path) {
        if (path == null || "".equals(path)) {
            return -1;
        }

        Cursor cursor = null;
        long id = -1;

        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + " = ?",
                    new String[]{path}, null);

            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return id;
    }

    /**
     * Resolves the video id from the path when needed, stores it on the request, and returns
     * MediaStore's micro or mini thumbnail; no id gives null, and any failure is logged and
     * rethrown as a plain Exception.
     */
    public final Bitmap getVideoThumbnail(MediaRequest request) throws Exception {
        if (request == null) {
            return null;
        }

        try {
            if (request.id < 0) {
                request.id = queryVideoId(request.path);
            }
            if (request.id < 0) {
                return null;
            }

            Bitmap b = null;
            if (request.id >= 0) {
                try {
                    if (thumbType != THUMB_TYPE_MINI) { // micro thumb
                        // 96x96
                        b = MediaStore.Video.Thumbnails.getThumbnail(resolver, request.id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2; // 1/1 = original, 1/2 = half scale ..
                        options.inJustDecodeBounds = false;
                        options.inDither = false;
                        b = MediaStore.Video.Thumbnails.getThumbnail(resolver, request.id, MediaStore.Video.Thumbnails.MINI_KIND, options);
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                    throw new Exception();
                }
            }
            return b;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw new Exception();
        }
    }
}
