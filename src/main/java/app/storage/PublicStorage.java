package app.storage;

import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.message.FileUtils;
import app.message.MimeTypes;
import app.util3.MediaStoreHelper;

/**
 * Chooses the public folder where BrariNor files go. In legacy mode it uses the external storage
 * root. Otherwise it uses pictures, movies, music or downloads by mime type, guessing the type
 * from the file extension when none is given. All directory paths are read once, when the class
 * loads.
 */
public final class PublicStorage {

    public static final PublicStorage INSTANCE = new PublicStorage();

    /** External storage root path */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Public pictures directory */
    public static final File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /** Public pictures directory path */
    public static final String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /** Public movies directory path */
    public static final String moviesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();

    /** Public music directory path */
    public static final String musicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();

    /** Public downloads directory path */
    public static final String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    private PublicStorage() {}

    public static final File getPublicStoragePictureDirectory() {
        return picturesDirectory;
    }

    public static final String getBrariNorStoragePath(String filePath, String mimeType) {
        String root;

        // Legacy mode ignores both arguments and gives "<external root>/BrariNor/".
        if (MediaStoreHelper.IS_LEGACY_SUPPORT) {
            root = externalStorageRoot;
        } else {
            if (TextUtils.isEmpty(mimeType)) {
                // The extension only matters when mimeType is null or empty.
                String extension = FileUtils.getFileExtension(filePath);
                // Look up the mime type from the file extension
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                if (mimeType == null) {
                    // An extension MimeTypeMap doesn't know yields null, which is replaced by ""
                    // so the checks below receive a non-null type.
                    mimeType = "";
                }
            }

            // The mime type decides which public directory holds the BrariNor folder
            if (MimeTypes.isImageMimeType(mimeType)) {
                // The checks run in order (image, video, audio), and anything else falls to
                // downloads. For example, "video/mp4" leads to moviesPath plus "/BrariNor/" if
                // isVideoMimeType accepts it.
                root = picturesPath;
            } else if (MimeTypes.isVideoMimeType(mimeType)) {
                root = moviesPath;
            } else if (MimeTypes.isAudioMimeType2(mimeType)) {
                root = musicPath;
            } else {
                root = downloadsPath;
            }
        }

        return root + File.separator + BrariNorPaths.BRARINOR_DEFAULT_FOLDER + File.separator;
    }

    public static final String getPublicStorageDownloadDirectoryName() {
        // This returns the public directory name only, such as "Download", not a full path.
        String directoryName = Environment.DIRECTORY_DOWNLOADS;
        return directoryName;
    }
}
