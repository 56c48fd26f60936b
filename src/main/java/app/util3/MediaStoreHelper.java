/*
 * Writes files into shared storage through MediaStore, and removes or rescans media entries. Each
 * add*ToMediaStore method inserts a pending row (IS_PENDING 1) under a type-specific standard
 * folder plus an app subfolder, then returns its content URI or null. copyToMediaFile fills that
 * URI with the source file and calls the matching finish* method to clear IS_PENDING, or deletes
 * the row if copying fails. The deleteMediaDB overloads remove rows matched by file path, and
 * scanMedia hands a path to the media scanner through MediaScanClient.
 */
package app.util3;

import static app.log.LogConfig.LOG_ENABLE;

import app.compat.PlatformCompat;
import app.fileviewer2.FileViewerHelper;
import app.log.AppLogger;
import app.message.MimeTypes;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import java.io.File;
import java.util.ArrayList;

public class MediaStoreHelper {
    /**
     * True only when AndroidUtil.hasAndroidT() is false and either SDK_INT is below Q or the app
     * still runs with legacy external storage; the OR short-circuits, so isExternalStorageLegacy,
     * which exists from API 29, is only called when SDK_INT is at least Q.
     */
    public static final boolean IS_LEGACY_SUPPORT = !AndroidUtil.hasAndroidT() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy());

    public static boolean isLegacyStorageErrorSupport() {
        return true;
    }

    public static Uri addAudioToMediaStore(Context context, String mediaName, String mediaMimetype) {
        // Builds a pending Music entry; IS_PENDING 1 hides it from other apps until
        // finishAudioToMediaStore sets it to 0, and the method returns the insert result, which
        // may itself be null, or null after any exception.
        try {
            String relativeLocation = Environment.DIRECTORY_MUSIC + File.separator + "BrariNor";

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaColumns.DISPLAY_NAME, mediaName);
            contentValues.put(MediaColumns.MIME_TYPE, mediaMimetype);
            contentValues.put(MediaColumns.RELATIVE_PATH, relativeLocation);
            contentValues.put(MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaColumns.IS_PENDING, 1);

            Uri external = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri insertUri = context.getContentResolver().insert(external, contentValues);
            return insertUri;
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return null;
    }

    public static Uri addImageToMediaStore(Context context, String mediaName, String mediaMimetype, String subFolder) {
        try {
            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "BrariNor";

            // A non-empty subFolder nests one level deeper, e.g. "Shots" gives Pictures, then the
            // app subfolder, then Shots; null or empty keeps just Pictures plus the app subfolder.
            if (!TextUtils.isEmpty(subFolder)) {
                relativeLocation += File.separator + subFolder;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaColumns.DISPLAY_NAME, mediaName);
            contentValues.put(MediaColumns.MIME_TYPE, mediaMimetype);
            contentValues.put(MediaColumns.RELATIVE_PATH, relativeLocation);
            contentValues.put(MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaColumns.IS_PENDING, 1);

            Uri external = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri insertUri = context.getContentResolver().insert(external, contentValues);
            return insertUri;
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return null;
    }

    public static Uri addVideoToMediaStore(Context context, String mediaName, String mediaMimetype) {
        try {
            // Same pending-row pattern as audio, but in the Movies folder and the video collection
            // of the primary external volume.
            String relativeLocation = Environment.DIRECTORY_MOVIES + File.separator + "BrariNor";

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaColumns.DISPLAY_NAME, mediaName);
            contentValues.put(MediaColumns.MIME_TYPE, mediaMimetype);
            contentValues.put(MediaColumns.RELATIVE_PATH, relativeLocation);
            contentValues.put(MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaColumns.IS_PENDING, 1);

            Uri external = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri insertUri = context.getContentResolver().insert(external, contentValues);
            return insertUri;
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return null;
    }

    public static Uri addDownloadToMediaStore(Context context, String mediaName, String mediaMimetype) {
        try {
            String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + "BrariNor";

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaColumns.DISPLAY_NAME, mediaName);
            contentValues.put(MediaColumns.MIME_TYPE, mediaMimetype);
            contentValues.put(MediaColumns.RELATIVE_PATH, relativeLocation);
            contentValues.put(MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaColumns.IS_PENDING, 1);
            // The downloads collection URI comes from PlatformCompat instead of a MediaStore
            // class, and the insert result is returned as is, so it can be null.
            Uri uri = PlatformCompat.getDownloadsContentUri();
            return context.getContentResolver().insert(uri, contentValues);
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return null;
    }

    /**
     * copy source file to app folder (e.g. Download/BrariNor)
     * @return new copied uri, or null if nothing was copied
     */
    public static Uri copyToMediaFile(Context context, String sourcePath, String fileName) throws Exception {
        // The source path picks the branch: video goes to Movies, audio to Music, an image returns
        // null without copying, and anything else goes to Downloads only when
        // AndroidUtil.hasAndroidQ() is true, otherwise null.
        try {
            if (MimeTypes.isVideoFileFromPath(sourcePath)) {
                // uri starts as null so the catch can call deletePendingEntry even when the insert
                // itself threw; deletePendingEntry skips null.
                Uri uri = null;
                try {
                    uri = MediaStoreHelper.addVideoToMediaStore(context, fileName, "");
                    // Only a true copy result publishes the row; a false result deletes the
                    // pending row and falls through to the final null return, so the caller gets
                    // null rather than an exception.
                    if (FileViewerHelper.copyFile(context, sourcePath, uri)) {
                        MediaStoreHelper.finishVideoToMediaStore(context, uri);
                        return uri;
                    }
                    deletePendingEntry(context, uri);
                } catch (Exception e) {
                    if (LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                    deletePendingEntry(context, uri);
                    throw new Exception();
                }
            } else if (MimeTypes.isAudioFileFromPath(sourcePath)) {
                Uri uri = null;
                try {
                    uri = MediaStoreHelper.addAudioToMediaStore(context, fileName, "");
                    if (FileViewerHelper.copyFile(context, sourcePath, uri)) {
                        MediaStoreHelper.finishAudioToMediaStore(context, uri);
                        return uri;
                    }
                    deletePendingEntry(context, uri);
                } catch (Exception e) {
                    if (LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                    deletePendingEntry(context, uri);
                    throw new Exception();
                }
            } else if (MimeTypes.isImageFileFromPath(sourcePath)) {
                // Images are not copied here; the caller gets null just as when nothing was
                // copied.
                return null;
            } else {
                // Other file types are written to Downloads only when AndroidUtil.hasAndroidQ() is
                // true; otherwise nothing is copied and the method returns null.
                if (AndroidUtil.hasAndroidQ()) {
                    Uri uri = null;
                    try {
                        uri = MediaStoreHelper.addDownloadToMediaStore(context, fileName, "");
                        if (FileViewerHelper.copyFile(context, sourcePath, uri)) {
                            MediaStoreHelper.finishDownloadToMediaStore(context, uri);
                            return uri;
                        }
                        deletePendingEntry(context, uri);
                    } catch (Exception e) {
                        if (LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                        deletePendingEntry(context, uri);
                        throw new Exception();
                    }
                }
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
            throw new Exception();
        }

        return null;
    }

    /**
     * Removes a row left pending by a failed copy; a null URI from a failed insert is skipped, and
     * a failing delete is only logged, so the caller's own return or throw still happens.
     */
    private static void deletePendingEntry(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Clearing IS_PENDING publishes the entry to other apps; an exception from the update reaches
     * the caller, which in copyToMediaFile leads to the row being deleted.
     */
    public static void finishAudioToMediaStore(Context context, Uri uri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaColumns.IS_PENDING, 0);
        context.getContentResolver().update(uri, contentValues, null, null);
    }

    public static void finishImageToMediaStore(Context context, Uri uri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaColumns.IS_PENDING, 0);
        context.getContentResolver().update(uri, contentValues, null, null);
    }

    public static void finishVideoToMediaStore(Context context, Uri uri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaColumns.IS_PENDING, 0);
        context.getContentResolver().update(uri, contentValues, null, null);
    }

    public static void finishDownloadToMediaStore(Context context, Uri uri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaColumns.IS_PENDING, 0);
        context.getContentResolver().update(uri, contentValues, null, null);
    }

    /**
     * Deletes rows in the images collection whose DATA column equals path exactly, passed as a
     * bound argument; a null or empty path does nothing and errors are only logged. The overload
     * below uses it before R and as its fallback.
     */
    public static void deleteMediaDB(Context context, String path) {
        if (path == null || "".equals(path)) {
            return;
        }

        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaColumns.DATA + "=?";
            String[] selectionArgs = {path};
            context.getContentResolver().delete(uri, selection, selectionArgs);
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /* On Android R and later, asks the user to delete the matching image or video entry; otherwise deletes the row directly. */
    public static void deleteMediaDB(Context context, String path, ActivityResultLauncher<IntentSenderRequest> activityResultLauncher) {
        if (path == null || "".equals(path)) {
            return;
        }

        Uri uri = null;
        // Defaults to the images collection; a video MIME type switches it to the video collection
        // for the lookup on R and later.
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String mimetype = MimeTypes.getMimeTypeByPath(path);
            if (MimeTypes.isVideoMimeType(mimetype)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }

            if (AndroidUtil.hasAndroidR()) {
                if (MimeTypes.isImageMimeType(mimetype)) {
                    String selection = MediaColumns.DATA + "=?";
                    String[] selectionArgs = {path};
                    String[] needColumn = {BaseColumns._ID, MediaColumns.DATA};
                    // Looks up the row's _ID by exact DATA path match, using only the first row;
                    // no match leaves uri null so no request is made. Example: _ID 42 gives the
                    // images collection URI with /42 appended.
                    cursor = contentResolver
                            .query(contentUri, needColumn, selection, selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                        long id = cursor.getLong(columnIndex);
                        uri = Uri.withAppendedPath(contentUri, Long.toString(id));
                    }
                } else if (MimeTypes.isVideoMimeType(mimetype)) {
                    String selection = MediaColumns.DATA + "=?";
                    String[] selectionArgs = {path};
                    String[] needColumn = {BaseColumns._ID, MediaColumns.DATA};
                    cursor = contentResolver
                            .query(contentUri, needColumn, selection, selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                        long id = cursor.getLong(columnIndex);
                        uri = Uri.withAppendedPath(contentUri, Long.toString(id));
                    }
                } else {
                    // do nothing
                }

                if (uri != null) {
                    ArrayList<Uri> deleteUriList = new ArrayList<Uri>();
                    deleteUriList.add(uri);
                    // createDeleteRequest does not delete anything itself; it yields a
                    // PendingIntent for the system confirmation dialog, and the outcome reaches
                    // the caller through the launcher's result callback. With a null launcher the
                    // request is built but never shown.
                    PendingIntent pendingIntent = MediaStore.createDeleteRequest(contentResolver, deleteUriList);
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).build();
                    if (activityResultLauncher != null) {
                        activityResultLauncher.launch(intentSenderRequest);
                    }
                }
            } else {
                // Before R the row is deleted directly, without asking the user.
                deleteMediaDB(context, path);
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }

            // On any error, including a failed query or createDeleteRequest, falls back to the
            // direct delete on the images collection.
            deleteMediaDB(context, path);
        } finally {
            // Both query branches share this cursor, so it is closed here on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Starts an asynchronous scan and returns at once; a null or empty path does nothing.
     */
    public static void scanMedia(Context context, String path, String mimetype) {
        if (path == null || "".equals(path)) {
            return;
        }

        try {
            MediaScanClient client = new MediaScanClient(path, mimetype);
            MediaScannerConnection connection = new MediaScannerConnection(context, client);
            // client.connection must be assigned before connect(), because the connected callback
            // uses it to start the scan and the completion callback uses it to disconnect.
            client.connection = connection;
            connection.connect();
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
