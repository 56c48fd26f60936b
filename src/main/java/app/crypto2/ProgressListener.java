/*
 * Callback for chunked file encryption: per-chunk progress and cancel polling.
 */
package app.crypto2;

public interface ProgressListener {

    void onProgress(long progress);
    boolean isCancel();
}
