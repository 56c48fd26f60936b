/*
 * Receives a result code for the download identified by downloadId.
 */
package app.download;

public interface FileDownloadResultListener {
    void onFileDataDownloadResult(int downloadId, int resultCode);
}
