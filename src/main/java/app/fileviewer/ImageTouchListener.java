/*
 * Relays gestures from the zoomable image to the viewer's paging listener. Zooming turns pager
 * swiping off and zooming back out turns it on, and a single tap calls onViewOnOff; every call is
 * skipped when mViewerListener is null.
 */
package app.fileviewer;

import app.log.AppLogger;
import app.log.LogConfig;

public final class ImageTouchListener implements app.image.touch.ImageTouchListener {
	public final FileViewerAdapter viewerFragment;

	public ImageTouchListener(FileViewerAdapter viewerFragment) {
		this.viewerFragment = viewerFragment;
	}

	@Override
	public void onImageTouch() {
	}

	@Override
	public void onImageZoom(boolean zoomed) {
		PagingListener viewerListener = viewerFragment.mViewerListener;
		if (viewerListener != null) {
			((ViewerListenerImpl) viewerListener).onPagingEnabled(!zoomed);
		}
	}

	@Override
	public void onSingleTap() {
		FileViewerAdapter viewerFragment = this.viewerFragment;
		try {
			PagingListener viewerListener = viewerFragment.mViewerListener;
			if (viewerListener != null) {
				((ViewerListenerImpl) viewerListener).onViewOnOff();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
