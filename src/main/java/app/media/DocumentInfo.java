package app.media;

import android.net.Uri;

/**
 * A document's uri with the name and size its provider reports.
 */
public final class DocumentInfo {
    public final Uri uri;
    public final String orgFileName;
    public final long orgFileSize;

    public DocumentInfo(Uri uri, String orgFileName, long orgFileSize) {
        this.uri = uri;
        this.orgFileName = orgFileName;
        this.orgFileSize = orgFileSize;
    }
}
