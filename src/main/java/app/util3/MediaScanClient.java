/*
 * Scans one file through the media scanner and disconnects once that scan completes.
 */
package app.util3;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String mimeType;
    public final String path;

    /**
     * Must be set before connect() is called, since both callbacks use it without a null check.
     */
    public MediaScannerConnection connection;

    public MediaScanClient(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
