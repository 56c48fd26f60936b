/*
 * Receives a decoded bitmap, or null on failure, for one load request.
 */
package app.fileviewer2;

import android.graphics.Bitmap;

public interface LocalLoadCallback
{
	void onLocalLoaded(Bitmap bitmap, int requestId, boolean isThumbnail, boolean isFullSize);
}
