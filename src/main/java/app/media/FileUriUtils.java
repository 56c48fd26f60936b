package app.media;

import app.log.LogConfig;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;

/**
 * The uri tests and provider lookups FileUtils turns picked files into paths with, and the read
 * grant for uris handed to other apps.
 */
public final class FileUriUtils {
    public static final boolean isLogEnable = LogConfig.LOG_ENABLE;

    public static boolean isGooglePhotosUri(Uri uri) {
        return FileUtils.isGooglePhotosUri(uri);
    }

    public static boolean isAstroUri(Uri uri) {
        return "com.metago.astro.filesystem".equals(uri.getAuthority());
    }

    // External media rows of MediaStore, as opposed to a FileProvider's content uri.
    public static boolean isMediaExternal(Uri uri) {
        return MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isDocumentUri(Context context, Uri uri) {
        return DocumentsContract.isDocumentUri(context, uri);
    }

    // The system photo picker's uris: content://media/picker/...
    public static boolean isPickerUri(Uri uri) {
        if (uri == null || !MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            return false;
        }
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        return first.startsWith("picker");
    }

    // True while the provider still has a row for uri.
    public static boolean isExist(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isContentUri(Uri uri) {
        return ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isFileUri(Uri uri) {
        return ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * The _data column of the row. With temp copies allowed, a path the app cannot read gives "",
     * so the caller copies the content instead.
     */
    public static String getDataColumnPath(Context context, Uri uri, String selection, String[] selectionArgs, boolean isAllowTempFile) {
        String path = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (data != null) {
                    path = data;
                }
            }
        } catch (Exception e) {
            path = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return usable(path, isAllowTempFile);
    }

    public static String getUriPath(Uri uri, boolean isAllowTempFile) {
        String path = uri.getPath();
        return usable(path == null ? "" : path, isAllowTempFile);
    }

    private static String usable(String path, boolean isAllowTempFile) {
        if (isAllowTempFile && !TextUtils.isEmpty(path) && !new File(path).canRead()) {
            return "";
        }
        return path;
    }

    /**
     * A media document ("image:42") is looked up in its MediaStore table; other documents by
     * their own _data column.
     */
    public static String getMediaProviderPath(Context context, Uri uri) {
        if (FileUtils.isMediaDocument(uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri = MediaStore.Files.getContentUri("external");
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            return getDataColumnPath(context, contentUri, "_id=?", new String[]{split[1]}, false);
        }
        return getDataColumnPath(context, uri, null, null, false);
    }

    /**
     * Name and size as the provider reports them; null when it has no row for the uri.
     */
    public static DocumentInfo getDocumentProviderData(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            String name = nameIndex < 0 ? null : cursor.getString(nameIndex);
            long size = sizeIndex < 0 || cursor.isNull(sizeIndex) ? -1 : cursor.getLong(sizeIndex);
            return new DocumentInfo(uri, name, size);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lets every app that can take the intent read uri.
     */
    public static void setUriPermission(Context context, Intent intent, Uri uri) {
        if (uri == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
