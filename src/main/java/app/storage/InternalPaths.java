package app.storage;

import android.content.Context;

import java.io.File;

public final class InternalPaths {

    public static final InternalPaths INSTANCE = new InternalPaths();

    private InternalPaths() {}

    /**
     * @param context
     * @return internal cache folder
     */
    public static final File getInternalCacheDirectory(Context context) {
        // This is app-private, so no storage permission is needed.
        return context.getCacheDir();
    }

    /**
     * @param context
     * @param dir
     * @return absolute path of the app's private directory named dir
     */
    public static final String getInternalDirectoryPath(Context context, String dir) {
        // Mode 0 is MODE_PRIVATE. getDir creates the directory if it is missing.
        return context.getDir(dir, 0).getAbsolutePath();
    }
}
