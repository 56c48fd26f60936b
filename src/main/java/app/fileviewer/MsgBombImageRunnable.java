/*
 * Applies a local image load result to the message bomb screen on the UI thread, in one of three
 * ways. A bitmap is shown in the zoom view, and then the downloaded file is removed. With no
 * bitmap but visible set, the zoom view is only shown and reset. Otherwise the view is marked
 * unregistered, and the status message replaces the image.
 */
package app.fileviewer;

import android.graphics.Bitmap;
import android.view.View;

import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

import java.io.File;

public final class MsgBombImageRunnable implements Runnable {
    public final MsgBombLocalLoadListener owner;
    public final boolean visible;
    public final Bitmap bitmap;

    public MsgBombImageRunnable(MsgBombLocalLoadListener owner, Bitmap bitmap, boolean visible) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.visible = visible;
    }

    @Override
    public void run() {
        MsgBombLocalLoadListener outer = this.owner;
        Bitmap currentBitmap = this.bitmap;

        if (currentBitmap != null) {
            MsgBombActivity shownActivity = outer.activity;
            int sharedCode = MsgBombActivity.defaultCode;
            // The zoom and scroll are reset before the bitmap is set, so a new image starts
            // unzoomed.
            shownActivity.zoomImageView.setVisibility(View.VISIBLE);
            shownActivity.zoomImageView.setRegistrationInfo(true);
            shownActivity.zoomImageView.resetImageZoomScroll();
            shownActivity.zoomImageView.setImageBitmap(currentBitmap);

            MsgBombActivity bombActivity = outer.activity;
            // An empty message with true clears the status text and shows the image.
            bombActivity.setImageVisibility("", true);
            bombActivity.getClass();

            // the downloaded file is removed once its image is shown
            try {
                (new File(BrariNorPaths.getDownloadCacheDirectory() + bombActivity.viewerData.fileName)).delete();
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }

        } else if (this.visible) {
            MsgBombActivity shownActivity = outer.activity;
            shownActivity.zoomImageView.setVisibility(View.VISIBLE);
            shownActivity.zoomImageView.setRegistrationInfo(true);
            shownActivity.zoomImageView.resetImageZoomScroll();

        } else {
            MsgBombActivity failedActivity = outer.activity;
            int sharedCode = MsgBombActivity.defaultCode;
            failedActivity.zoomImageView.setRegistrationInfo(false);
            failedActivity = outer.activity;
            // This matches MsgBombImageListener.onFailure: the status message is shown and the
            // image hidden.
            failedActivity.setImageVisibility(failedActivity.getFileStatusMessage(failedActivity.bombActivity, failedActivity.viewerData), false);
        }
    }
}
