/*
 * Receives the running byte total of an upload and is polled for cancellation.
 */
package app.storage;

public interface ProgressListener {

    void transferred(long transferredBytes);

    boolean isCancel();
}
