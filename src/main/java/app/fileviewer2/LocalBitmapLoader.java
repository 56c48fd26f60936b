/*
 * Decodes a local image file into a Bitmap on whatever thread runs it and reports the result
 * through LocalLoadCallback, tagged with position and the thumbnail and full-size flags it was
 * built with. For any non-null path, the callback, if set, gets one call and the path is removed
 * from the owner's loadingPaths, whether decoding succeeds, fails or finds no file.
 */
package app.fileviewer2;

import android.graphics.Bitmap;
import android.net.Uri;

import app.image.BitmapUtil;

import app.log.AppLogger;
import app.log.LogConfig;

import app.media.MediaUriUtils;

import app.util3.AndroidUtil;

import java.io.File;

public class LocalBitmapLoader implements Runnable
{
    public final LocalLoader         owner       ;
    public final int                 position    ;
    public final String              filePath    ;
    public final boolean             isThumbnail ;
    public final boolean             isFullSize  ;
    public final LocalLoadCallback   listener    ;

    // *************************************************************************************

    public  LocalBitmapLoader(
            LocalLoader       owner     ,
            int               position  ,
            String            filePath  ,
            boolean           thumbnail ,
            boolean           fullSize  ,
            LocalLoadCallback callback  )
    {
        this.owner       = owner;
        this.position    = position;
        this.filePath    = filePath;
        this.isThumbnail = thumbnail;
        this.isFullSize  = fullSize;
        this.listener    = callback;
    }

    @Override
    public void run()
    {
        // A null path returns without calling back or touching loadingPaths.
        if (filePath == null) {
            return;
        }

        final File file = new File(filePath);
        if (!file.exists()) {
            if (listener != null) {
                listener.onLocalLoaded(null, position, isThumbnail, isFullSize);
            }

            if (owner.loadingPaths != null) {
                owner.loadingPaths.remove(filePath);
            }
            return;
        }

        // 실패 시 bitmap 은 null 로 콜백됨
        Bitmap bitmap = null;
        try {
            // From Android 13 (T) the file is decoded through a content URI from MediaUriUtils;
            // older versions decode by path.
            if (AndroidUtil.hasAndroidT()) {
                final Uri uri = MediaUriUtils.Companion.getFileUri(owner.context, "", file);
                bitmap = BitmapUtil.decodeBitmapImageRotate(owner.context, filePath, uri, 1280);
            } else {
                bitmap = BitmapUtil.decodeBitmapImageRotate(filePath, 1280);
            }
        } catch (OutOfMemoryError e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }

            System.gc();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (listener != null) {
                listener.onLocalLoaded(bitmap, position, isThumbnail, isFullSize);
            }

            // Removing the path lets the same file be requested again later.
            if (owner.loadingPaths != null) {
                owner.loadingPaths.remove(filePath);
            }
        }
    }

    // *************************************************************************************
}
