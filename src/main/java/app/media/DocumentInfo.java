package app.media;

import android.net.Uri;

/**
 * What a document provider tells about a content URI: the URI itself, its display name and its size.
 */
public class DocumentInfo {
	public Uri uri;
	public String orgFileName;
	public long orgFileSize;

	public DocumentInfo(Uri uri, String orgFileName, long orgFileSize) {
		this.uri = uri;
		this.orgFileName = orgFileName;
		this.orgFileSize = orgFileSize;
	}
}
