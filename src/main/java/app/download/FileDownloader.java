/*
 * Represents one download identified by downloadId. The constructor keeps only that id. The
 * progress, listener and cancel methods have no effect, getFileTraslator returns null and
 * getFileTransType always returns 256.
 */
package app.download;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public class FileDownloader {
    public final int downloadId;
    public FileDownloader(Context context, int downloadId,
                          LinearLayout viewGroup, ProgressBar progressBar,
                          String fileName, String fileContent, long fileSize,
                          String warningMsg, boolean isKeyFile) {
        this.downloadId = downloadId;
        WeakReference<LinearLayout> layoutRef = new WeakReference<>(viewGroup);
    }
    public void setFileDownloadProgress() {
    }

    public FileTransferManager getFileTraslator() {
        return null;
    }

    /**
     * Same value as the public downloadId field.
     */
    public int getId() {
        return downloadId;
    }

    public void setOnFileDownlaodListener(FileDownloadResultListener listener) {
    }

    public void cancelFileDownload() {
    }

    public int getFileTransType() {
        return 256;
    }
}
