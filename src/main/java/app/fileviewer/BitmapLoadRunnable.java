/*
 * Holds one image-load result for an adapter position. When run, it looks up that position's view
 * holder and list entry on the adapter and passes them, with the bitmap and thumbnail flag, to
 * FileViewerAdapter.applyImageLoadResult.
 */
package app.fileviewer;

import android.graphics.Bitmap;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class BitmapLoadRunnable implements Runnable {
	public final LocalImageCallback holder;
	public final int position;
	public final Bitmap bitmap;
	public final boolean isThumb;

	public BitmapLoadRunnable(LocalImageCallback holder, int position, Bitmap bitmap, boolean isThumb) {
		this.holder = holder;
		this.position = position;
		this.bitmap = bitmap;
		this.isThumb = isThumb;
	}

	@Override
	public final void run() {
		int position = this.position;
		Bitmap bitmap = this.bitmap;
		boolean isThumb = this.isThumb;
		LocalImageCallback holder = this.holder;
		FileViewerAdapter viewer = holder.viewer;
		try {
			// The lookups happen at run time, not at construction. A null holder or entry drops
			// the result, and any exception from the lookups or the apply step is only logged.
			ImageViewerViewHolder viewHolder = viewer.viewHolders.get(position);
			ViewerData data = viewer.fileList.get(position);
			if (viewHolder != null && data != null) {
				FileViewerAdapter.applyImageLoadResult(holder.viewer, position, viewHolder, bitmap, data, isThumb);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
