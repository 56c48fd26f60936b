package app.media;

import app.log.AppLogger;
import app.log.LogConfig;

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
import java.util.List;

/**
 * URI checks and provider look-ups that FileUtils and the share and upload screens use.
 */
public class FileUtils2 {

	public static boolean isLogEnable = LogConfig.LOG_ENABLE;

	public static boolean isAstroUri(Uri uri) {
		return uri.getAuthority() != null && uri.getAuthority().startsWith("com.metago.astro");
	}

	public static boolean isMediaExternal(Uri uri) {
		return MediaStore.AUTHORITY.equals(uri.getAuthority()) && uri.getPath() != null && uri.getPath().startsWith("/external");
	}

	public static boolean isPickerUri(Uri uri) {
		return uri != null && MediaStore.AUTHORITY.equals(uri.getAuthority()) && uri.getPathSegments().contains("picker");
	}

	public static boolean isDocumentUri(Context context, Uri uri) {
		return DocumentsContract.isDocumentUri(context, uri);
	}

	public static boolean isContentUri(Uri uri) {
		return "content".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isFileUri(Uri uri) {
		return "file".equalsIgnoreCase(uri.getScheme());
	}

	/** True when the provider still answers for the URI. */
	public static boolean isExist(Context context, Uri uri) {
		try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
			return cursor != null && cursor.moveToFirst();
		} catch (Exception e) {
			return false;
		}
	}

	/** Lets the apps that take the intent read (and write) the URI. */
	public static void setUriPermission(Context context, Intent intent, Uri uri) {
		int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
		intent.addFlags(flags);
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo app : apps) {
			context.grantUriPermission(app.activityInfo.packageName, uri, flags);
		}
	}

	/** The file path in the DATA column; a path this app can't read is copied to a temp file when that is allowed. */
	public static String getDataColumnPath(Context context, Uri uri, String selection, String[] selectionArgs, boolean isAllowTempFile) {
		String path = "";
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			if (isLogEnable) {
				AppLogger.e(e);
			}
		}
		if (isAllowTempFile && !TextUtils.isEmpty(path) && !new File(path).canRead()) {
			path = FileUtils.getPathByWritingTempFile(context, uri, "DataColumn", "");
		}
		return path == null ? "" : path;
	}

	/** From Android T on: the DATA column's path, only when this app can read that file. */
	public static String getMediaProviderPath(Context context, Uri uri) {
		String path = getDataColumnPath(context, uri, null, null, false);
		return !TextUtils.isEmpty(path) && new File(path).canRead() ? path : "";
	}

	/** A URI that came without a scheme holds the path itself. */
	public static String getUriPath(Uri uri, boolean isAllowTempFile) {
		String path = uri.getPath();
		return path == null ? "" : path;
	}

	/** Display name and size of a content URI, or null when the provider has no row for it. */
	public static DocumentInfo getDocumentProviderData(Context context, Uri uri) {
		try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
			int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
			String name = nameIndex < 0 ? uri.getLastPathSegment() : cursor.getString(nameIndex);
			long size = sizeIndex < 0 ? 0 : cursor.getLong(sizeIndex);
			return new DocumentInfo(uri, name, size);
		} catch (Exception e) {
			if (isLogEnable) {
				AppLogger.e(e);
			}
			return null;
		}
	}
}
