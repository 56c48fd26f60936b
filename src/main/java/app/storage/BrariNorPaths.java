/*
 * Builds the file system paths the app reads and writes: a shared external BrariNor root, an app
 * storage folder from BrariNorStorage, public media folders from PublicStorage and private
 * directories from InternalPaths. Static fields are fixed when the class loads, in source order.
 * Getters that check MediaStoreHelper.IS_LEGACY_SUPPORT choose between the shared folder and the
 * newer location on each call. getCompressFilePath numbers and URL-encodes a name, and
 * getOriginalFilePath turns compress or download cache paths back into a name or an existing file.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import app.util3.MediaStoreHelper;

public class BrariNorPaths {
	public	static final String BRARINOR_DEFAULT_FOLDER = "BrariNor";

	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * This always sits under the shared external root, whatever the legacy flag, for example
	 * "/storage/emulated/0/BrariNor/".
	 */
	public static final String brariNorRoot = externalStorageRoot + File.separator + BRARINOR_DEFAULT_FOLDER + File.separator;

	/**
	 * This requires BrariNorStorage, and so the application context, to be ready when this class
	 * loads.
	 */
	public static final String brariNorStoragePath = BrariNorStorage.getBrariNorStoragePath();
	/**
	 * This is the app-specific external files folder plus "BrariNor/".
	 */
	public static final String brariNorFilesPath = BrariNorStorage.getBrariNorFilesPath();
	public static final String BRARINOR_FINGERPAINT_DIRECTORY = "BrariNor_fingerpaint";

	/**
	 * isFingerPaintImage matches file paths against this prefix.
	 */
	public static final String BRARINOR_FINGERPAINT_PATH = brariNorStoragePath + BRARINOR_FINGERPAINT_DIRECTORY + File.separator;

	/**
	 * Temp files live directly in the storage folder, with no subfolder.
	 */
	public static final String BRARINOR_TEMP_PATH = brariNorStoragePath;
	public static final String BRARINOR_IMAGECACHE_PATH = brariNorStoragePath + ".imageCache";

	public static final String BRARINOR_THEME_PATH = brariNorStoragePath + ".theme" + File.separator + ".nomedia" + File.separator;
	/**
	 * BRARINOR_TEMP_PATH ends in a separator, so "profile" becomes a file name inside the storage
	 * folder.
	 */
	public static final String PROFILE_IMAGE_PATH_TO_CAMERA = BRARINOR_TEMP_PATH + "profile";
	public static final String GROUP_IMAGE_PATH_TO_CAMERA = BRARINOR_TEMP_PATH + "profile_group";
	public static final String BRARINOR_UPLOAD_PATH = brariNorStoragePath + "BrariNor_upload" + File.separator;

	/**
	 * The path is joined with "/" as given, so "Pictures" gives the external root followed by
	 * "/Pictures".
	 */
	public static String getExternalStorageProviderPath(String path) {
		return Environment.getExternalStorageDirectory()+"/"+path;
	}

    public static String getLegacyOrgFilePath() {
		return downloadPath;
	}

	/**
	 * Static fields are set in source order. brariNorRoot is set above, before this line uses it.
	 */
	public static final String downloadPath = brariNorRoot + "BrariNor_download" + File.separator;

	/**
	 * Unlike the two-argument overload, this returns the external root itself.
	 */
	public static String getDownloadDirectory() {
		return externalStorageRoot;
	}

	/**
	 * In legacy mode both arguments are ignored; otherwise the file type picks the public folder.
	 */
	public static String getTempUploadPublicDirectory(String fileName, String mime_type) {
		if (MediaStoreHelper.IS_LEGACY_SUPPORT) {
			return getLegacyOrgFilePath();
		} else {
			return PublicStorage.getBrariNorStoragePath(fileName, mime_type);
		}
	}

	public static String getTempUploadExternalDirectory() {
		return BrariNorStorage.getBrariNorFilesPath();
	}

	public static final String downloadCachePath = brariNorRoot + ("BrariNor_download" + File.separator + ".download_cache" + File.separator);
	/**
	 * This value is fixed at class load, while getCompressFileDirectory and similar methods ask
	 * BrariNorStorage again on every call.
	 */
	public static final String downloadCacheAppPath = BrariNorStorage.getBrariNorStoragePath() + ("BrariNor_download" + File.separator + ".download_cache" + File.separator);

	/**
	 * isDownloadCachePath uses this result as its prefix, so the two always agree.
	 */
	public static String getDownloadCacheDirectory() {
		if (MediaStoreHelper.IS_LEGACY_SUPPORT) {
			return downloadCachePath;
		} else {
			return downloadCacheAppPath;
		}
	}

	/**
	 * This lives under the shared root, "BrariNor/.imageCache/Message/", unlike
	 * BRARINOR_IMAGECACHE_PATH, which sits under the storage folder.
	 */
	public static final String imageCachePath = brariNorRoot + ".imageCache"+ File.separator +"Message"+File.separator;
	public static String getLegacyThumbFilePath() {
		return imageCachePath;
	}

	/**
	 * A null path gives false.
	 */
	public static boolean isFingerPaintImage(String filePath) {
		return filePath != null && filePath.startsWith(BRARINOR_FINGERPAINT_PATH);
	}

	public static String getBrariNorUploadPath(String fileName) {
		// This strips the storage prefix, keeping "BrariNor_upload/", and puts it under the public
		// folder chosen by file type. For example, ".../Download/BrariNor/" becomes
		// ".../Download/BrariNor/BrariNor_upload/".
		return PublicStorage.getBrariNorStoragePath(fileName, "") + BRARINOR_UPLOAD_PATH.substring(brariNorStoragePath.length());
	}


	/**
	 * This returns the shared cache path even when the legacy flag is off.
	 */
	public static String getLegacyOrgTempFilePath() {
		return downloadCachePath;
	}

    /**
     * Context.getDir creates the named private directory when it is missing; these three methods
     * differ only in the name.
     */
    public static String getAppListLocalPath(Context context) {
        return InternalPaths.getInternalDirectoryPath(context, "applist");
    }

    public static String getProfileDirPath(Context context) {
        return InternalPaths.getInternalDirectoryPath(context, "profile");
    }

    public static String getIntroDirPath(Context context) {
        return InternalPaths.getInternalDirectoryPath(context, "intro");
    }

	/**
	 * @return the internal cache directory, or the storage folder when there is none
	 */
	public static File getTempDirectory(Context context) {
		File dl = getTempInternalCachePath(context);

		if (dl == null) {
			// This path has no trailing separator, unlike getBrariNorStoragePath.
			dl = new File(BrariNorStorage.getBrariNorStoragePath2());
		}

		return dl;
	}

	/**
	 * @return internal cache folder
	 */
    public static File getTempInternalCachePath(Context context) {
        return InternalPaths.getInternalCacheDirectory(context);
    }

	public static void logFileInfo(Context ctx) {
		LogConfig.LogConfigCompanion companion = LogConfig.Companion;
	}

	/**
	 * This is recomputed on each call as the storage folder plus ".temp/".
	 */
	public static String getCymeraTempPath() {
		return BrariNorStorage.getBrariNorStoragePath() + ".temp" + File.separator;
	}

	/**
	 * This returns only the directory name, not a full path.
	 */
	public static String getWebDownloadDirectoryName() {
		return PublicStorage.getPublicStorageDownloadDirectoryName();
	}

	/**
	 * The result is the public pictures folder plus "BrariNor/", whatever the legacy flag.
	 */
	public static String getCymeraPublicPath(String s) {
		File file = PublicStorage.getPublicStoragePictureDirectory();
		return file.getAbsolutePath() + File.separator + BRARINOR_DEFAULT_FOLDER + File.separator;
	}

	/**
	 * With an empty mime type, PublicStorage picks the folder from the extension of file_dir.
	 */
	public static String getFingerPaintPublicPath(String file_dir) {
		return PublicStorage.getBrariNorStoragePath(file_dir, "") + BRARINOR_FINGERPAINT_DIRECTORY + File.separator;
	}

	public static String getMsgFileSavePublicPath(){
		String chatsPathOut;
		if (MediaStoreHelper.IS_LEGACY_SUPPORT) {
			// In legacy mode this gives the storage folder plus "BrariNor_chats/", for example
			// "/storage/emulated/0/BrariNor/BrariNor_chats/".
			chatsPathOut = BrariNorStorage.getBrariNorStoragePath () + BRARINOR_DEFAULT_FOLDER + "_chats" + File.separator;
		} else {
			// Passing "txt" as the mime type skips the extension lookup; the folder then depends
			// on how the MimeTypes checks treat "txt".
			chatsPathOut =
					PublicStorage.getBrariNorStoragePath("", "txt")
							+ BRARINOR_DEFAULT_FOLDER + "_chats" + File.separator;
		}
		return chatsPathOut;
	}

	public static String getAudioRecordDirectory(String fileName, String mimeType) {
		if (MediaStoreHelper.IS_LEGACY_SUPPORT) {
			// In legacy mode the recordings go to the shared "BrariNor/AudioRecorder/".
			return brariNorRoot + "AudioRecorder" + File.separator;
		}
		return PublicStorage.getBrariNorStoragePath(fileName, mimeType);
	}

	public static String getAudioRecordTempDirectory() {
		return BrariNorStorage.getBrariNorStoragePath();
	}

	/**
	 * This matches getAudioRecordTempDirectory plus an "AudioRecorder/" subfolder.
	 */
	public static String getAudioRecordTempDirectory2() {
		return BrariNorStorage.getBrariNorStoragePath() + "AudioRecorder" + File.separator;
	}

	/**
	 * @return available space divided by total space of the external storage
	 */
	public static double getAvailableStorageSize() {
		StatFs statFs = new StatFs(externalStorageRoot);
		long blockSize = statFs.getBlockSizeLong();
		// Integer division rounds both figures down to whole megabytes before the ratio. For
		// example, 32768 MB total with 8192 MB available gives 0.25.
		long totalMegabytes = statFs.getBlockCountLong() * blockSize / 1048576L;
		// The division is done in double, so a total under one megabyte gives Infinity or NaN, not
		// an exception.
		return (double) (statFs.getAvailableBlocksLong() * blockSize / 1048576L) / totalMegabytes;
	}

	/**
	 * The result is the storage folder plus "BrariNor_upload/.compress/", and getOriginalFilePath
	 * parses names under it.
	 */
	public static String getCompressFileDirectory() {
		return BrariNorStorage.getBrariNorStoragePath() + "BrariNor_upload" + File.separator + ".compress" + File.separator;
	}

	// Returns the first "<directory><n>_<encoded name>" path that does not exist yet.
	public static String getCompressFilePath(String directory, String fileName) {
		int index = 1;
		while (true) {
			// Numbering starts at 1 and keeps rising until a name is free. For example, "a b.jpg"
			// gives "1_a+b.jpg", then "2_a+b.jpg" if that one exists.
			StringBuilder builder = new StringBuilder().append(directory);
			int nextIndex = index + 1;
			String path = builder.append(index).append("_").append(URLEncoder.encode(fileName)).toString();
			if (!new File(path).exists()) {
				return path;
			}
			index = nextIndex;
		}
	}

	public static String getDownloadDirectory(String fileName, String mimeType) {
		if (MediaStoreHelper.IS_LEGACY_SUPPORT) {
			// In legacy mode the arguments are ignored and the shared download folder is used.
			return downloadPath;
		}
		return PublicStorage.getBrariNorStoragePath(fileName, mimeType);
	}

	// Maps a compressed or download cache path back to the path of the original file.
	public static String getOriginalFilePath(String path) {
		try {
			String compressFileDirectory = getCompressFileDirectory();
			if (!TextUtils.isEmpty(path) && isFileCompressPath(path)) {
				// The name starts after the first '_' past the compress folder, so
				// ".compress/3_a+b.jpg" yields "a b.jpg" after decoding; only the name is
				// returned. With no '_', indexOf gives -1 and the whole path is decoded.
				String originalName = path.substring(path.indexOf('_', compressFileDirectory.length()) + 1);
				if (!TextUtils.isEmpty(originalName)) {
					return URLDecoder.decode(originalName);
				}
			}
			if (AndroidUtil.hasAndroidT() && !TextUtils.isEmpty(path) && isDownloadCachePath(path)) {
				String cacheName = path.substring(path.lastIndexOf("/") + 1);
				String fileName = cacheName.substring(cacheName.indexOf("_") + 1);
				// Locations are tried in this order: upload folder, public Downloads, then the
				// BrariNor public folder. The first one that exists wins.
				String uploadFilePath = getBrariNorUploadPath(fileName) + fileName;
				if (!TextUtils.isEmpty(uploadFilePath) && new File(uploadFilePath).exists()) {
					return uploadFilePath;
				}
				String downloadFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
						.getAbsolutePath() + "/" + fileName;
				if (!TextUtils.isEmpty(downloadFilePath) && new File(downloadFilePath).exists()) {
					return downloadFilePath;
				}
				String storageFilePath = PublicStorage.getBrariNorStoragePath(fileName, "") + fileName;
				if (!TextUtils.isEmpty(storageFilePath) && new File(storageFilePath).exists()) {
					return storageFilePath;
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		return path;
	}

	public static String getSecretDownloadDirectory() {
		return brariNorStoragePath + ".secret_down" + File.separator;
	}

	public static String getSecretUploadDirectory() {
		return brariNorStoragePath + ".secret_up" + File.separator;
	}

	/**
	 * @return free bytes of the external storage, or -1 when it is not mounted or cannot be read
	 */
	public static long getStorageAvailableSize() {
		try {
			if (isStorageMounted()) {
				// Free blocks include space held back from normal apps, unlike the available
				// blocks used by getAvailableStorageSize.
				StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
				return statFs.getFreeBlocksLong() * statFs.getBlockSizeLong();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		return -1L;
	}

	public static boolean isDownloadCachePath(String path) {
		// path must be non-null, as startsWith is called on it directly.
		return path.startsWith(getDownloadCacheDirectory());
	}

	public static boolean isFileCompressPath(String path) {
		return path.startsWith(getCompressFileDirectory());
	}

	public static boolean isStorageMounted() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals("mounted");
	}
}
