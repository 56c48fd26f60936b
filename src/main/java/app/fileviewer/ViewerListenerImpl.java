/*
 * Connects viewer gestures to the activity. onPagingEnabled switches paging on the pager directly,
 * while onPagingEnabled2 goes through the activity. onViewOnOff sends repeateHandler a message
 * chosen by whether the overlay is showing.
 */
package app.fileviewer;

import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uclib.view.TouchInterceptViewPager;

public final class ViewerListenerImpl implements PagingListener {
	public final FileListViewerActivity activity;

	public ViewerListenerImpl(FileListViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPagingEnabled(boolean enabled) {
		TouchInterceptViewPager viewPager = activity.mPager;
		if (viewPager != null) {
			viewPager.setPagingEnabled(enabled);
		}
	}

	@Override
	public void onPagingEnabled2(boolean enabled) {
		FileListViewerActivity activity = this.activity;
		activity.setPagingEnabled(enabled);
	}

	@Override
	public void onViewOnOff() {
		FileListViewerActivity activity = this.activity;
		View overlayLayout = activity.mViewerOverlay;
		if (overlayLayout != null) {
			// Sends 1 when the overlay is visible and 0 when it is gone or invisible; nothing is
			// sent if the activity has no overlay view.
			if (overlayLayout.getVisibility() == View.VISIBLE) {
				activity.repeateHandler.sendEmptyMessage(1);
			} else {
				activity.repeateHandler.sendEmptyMessage(0);
			}
		}
	}
}
