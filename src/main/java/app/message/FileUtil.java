/*
 * Static helpers for deleting files and folders, moving files, writing a Bitmap to disk as JPEG,
 * and clearing ".nomedia" markers from the app's upload and download-cache directories. The
 * methods are independent and share no state; makeNoMediaFiles uses deleteFile, and the Context
 * overloads of removeFile also remove MediaStore records through MediaStoreHelper. Most failures
 * are caught and logged only when LogConfig.LOG_ENABLE is set, so callers get no exception.
 */
package app.message;

import android.content.Context;
import android.graphics.Bitmap;

import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;
import app.util3.MediaStoreHelper;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {


    /**
     * A path that does not exist is a no-op; the result of delete() is not reported.
     */
    public static void deleteFile(String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {

                    if(LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
        } catch(Exception e){

            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Depth-first: each child file is deleted and each subdirectory recursed into, so target is
     * empty before its own delete. Returns true only if target no longer exists afterwards.
     */
    public static boolean deleteFolder(File target) {
        // listFiles() is null when target is not a directory or cannot be read; the method then
        // just tries to delete target itself.
        File[] fileList = target.listFiles();
        if (fileList != null) {
            int size = fileList.length;
            if (size > 0) {
                for (int xInt = 0; xInt < size; xInt++) {
                    try {
                        if (fileList[xInt].isFile()) {
                            fileList[xInt].delete();
                        } else {
                            deleteFolder(fileList[xInt]);
                        }
                    } catch (Exception e) {

                        if(LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }
                }
            }
        }
        target.delete();
        return !target.exists();
    }

    public static void makeNoMediaFiles() {
        // Ensures the upload directory exists, then deletes any ".nomedia" marker in it and in the
        // download cache directory.
        String downloadCacheDir = BrariNorPaths.BRARINOR_UPLOAD_PATH;

        try {
            File downloadCacheDirFile = new File(downloadCacheDir);
            if (!downloadCacheDirFile.exists()) {
                downloadCacheDirFile.mkdirs();
            }
        }catch (Exception e){

            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // Plain concatenation, so the path constants must end with a separator to point inside the
        // directory.
        String noMediaFilePath = BrariNorPaths.BRARINOR_UPLOAD_PATH + ".nomedia";

        FileUtil.deleteFile(noMediaFilePath);

        String noMediaFilePath2 = BrariNorPaths.getDownloadCacheDirectory() + ".nomedia";
        FileUtil.deleteFile(noMediaFilePath2);
    }


    public static boolean moveFile(File from, File to) {

        boolean result = false;
        try {
            // The destination is removed first so renameTo gets a free path; its result is only
            // logged.
            boolean deleteFileResult = to.delete();
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("UCUtil","moveFile...delete File Result=", deleteFileResult, " to=", to);
            }
            // Returns false if the rename fails or throws, and from is left in place.
            result = from.renameTo(to);
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("UCUtil","moveFile...renameTo File Result=", result);
            }
        } catch (Exception e) {

            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return result;

    }

    public static void removeFile(String path)
    {
        File file = null;
        try
        {
            file = new File(path);
            if(file.exists()==true)
            {
                file.delete();
            }
        }catch(Exception e){

            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally{
            try{
                file.delete();
            }catch(Exception e){
                AppLogger.logException(e);
            }
        }
    }


    public static File saveImage(Bitmap bmp, String path, String fileName){
        File file = null;
        FileOutputStream fos = null;
        try{
            File fileDir = new File(path);
            if(fileDir.exists() == false){
                fileDir.mkdirs();
            }
            // Adds a separator only when missing: "/a/b" or "/a/b/" with "x.jpg" both give
            // "/a/b/x.jpg".
            file = new File(path +(path.endsWith(File.separator) ? "" : File.separator) + fileName);
            file.createNewFile();
            fos = new FileOutputStream(file);
            // Full-quality JPEG regardless of fileName's extension; returns the file on success,
            // null on any failure.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return file;
        }catch(Exception e){

            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            try { fos.close(); } catch (Exception ignored) {  }
        }
        return null;
    }

    public static void removeFile(Context context, String path, String fileName)
    {
        // Joined without a separator, so path must already end with one.
        removeFile(context, path + fileName);
    }

    public static void removeFile(Context context, String path)
    {
        File file = null;
        boolean isDeleted = false;
        try{
            file = new File(path);

            if (file.exists() == true)
            {
                isDeleted = file.delete();
            }
        }catch(Exception e){

            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally{
            // After a successful delete, the media database entry is removed only when legacy
            // support is enabled.
            if (isDeleted) {
                if (MediaStoreHelper.IS_LEGACY_SUPPORT == true) {
                    MediaStoreHelper.deleteMediaDB(context, path);
                }
            }else{
                try{
                    // When the file was not deleted, the media record is removed when
                    // AndroidUtil.hasAndroidT() is true, and the delete is retried.
                    if(AndroidUtil.hasAndroidT()){
                        MediaStoreHelper.deleteMediaDB(context, path);
                    }
                    file.delete();
                }catch(Exception e){
                    AppLogger.logException(e);
                }
            }
        }
    }

}
