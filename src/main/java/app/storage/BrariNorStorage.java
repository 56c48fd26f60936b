/*
 * Picks the app's BrariNor storage folder: the shared external root when
 * MediaStoreHelper.IS_LEGACY_SUPPORT is set, otherwise the app's external cache directory. It also
 * builds a folder under the external files directory. The roots are read once, in the static
 * block, from BrariNorUCApplication.applicationContext, so that context must exist before the
 * class first loads.
 */
package app.storage;

import android.os.Environment;

import com.drabenia.android.brarinor.uc.BrariNorUCApplication;

import java.io.File;

import app.util3.MediaStoreHelper;

public final class BrariNorStorage {

    public static final BrariNorStorage INSTANCE = new BrariNorStorage();

    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String externalCacheRoot;

    public static final String externalFilesRoot;

    static {
        File externalCacheDir = BrariNorUCApplication.applicationContext.getExternalCacheDir();
        String absolutePath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
        // Without an external cache dir the root is empty, and paths become "/BrariNor/".
        externalCacheRoot = absolutePath == null ? "" : absolutePath;
        externalFilesRoot = String.valueOf(BrariNorUCApplication.applicationContext.getExternalFilesDir(null));
    }


    private BrariNorStorage()  {}

    public static final String getBrariNorStoragePath() {
        // The flag is read on each call, so the path follows its current value.
        final String root = MediaStoreHelper.IS_LEGACY_SUPPORT ? externalStorageRoot : externalCacheRoot;

        // BRARINOR_DEFAULT_FOLDER is a compile-time constant that gets inlined, so reading it
        // doesn't start BrariNorPaths initialization, whose static fields call back into this
        // class.
        return  root  + File.separator + BrariNorPaths.BRARINOR_DEFAULT_FOLDER + File.separator;
    }

    public static final String getBrariNorFilesPath() {
        return externalFilesRoot + File.separator + BrariNorPaths.BRARINOR_DEFAULT_FOLDER + File.separator;
    }

    /**
     * Same root as getBrariNorStoragePath, but without the trailing separator.
     */
    public static final String getBrariNorStoragePath2() {
        final String root = MediaStoreHelper.IS_LEGACY_SUPPORT ? externalStorageRoot : externalCacheRoot;

        // getTempDirectory uses this form for its File fallback.
        return root + File.separator + BrariNorPaths.BRARINOR_DEFAULT_FOLDER;
    }
}
