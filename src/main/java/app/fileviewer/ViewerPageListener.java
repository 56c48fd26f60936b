/*
 * Tracks the pager's selected page for FileListViewerActivity. On each selection it stores the
 * position in the activity's controller and reloads file info for that page; scroll and
 * scroll-state callbacks do nothing.
 */
package app.fileviewer;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import androidx.viewpager.widget.ViewPager;

public final class ViewerPageListener implements ViewPager.OnPageChangeListener {
	public final FileListViewerActivity activity;

	public ViewerPageListener(FileListViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Updates controller.mSelectedPosition before refreshing the info. The receiver compares
	 * broadcast positions against it.
	 */
	@Override
	public void onPageSelected(int position) {
		FileListViewerActivity activity = this.activity;
		activity.controller.mSelectedPosition = position;
		activity.updateFileInfo(position);
	}
}
