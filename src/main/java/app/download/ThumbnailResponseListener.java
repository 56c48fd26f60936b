/*
 * Receives a thumbnail response along with the target image view and a caller object.
 */
package app.download;

import android.content.Context;
import android.widget.ImageView;

public interface ThumbnailResponseListener {
	 public void responseThumbNew(Context context, boolean bLargeFile, ImageView iconImgView, Object object, Object response);
}
