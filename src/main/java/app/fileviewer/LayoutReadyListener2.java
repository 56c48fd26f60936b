package app.fileviewer;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;

/**
 * Waits for a layout pass so the layout has its measured size before scrolling. It then
 * unregisters itself, so later layouts do not scroll again.
 */
public final class LayoutReadyListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
	public final FileListViewerActivity activity;
	public final ConstraintLayout layoutView;

	public LayoutReadyListener2(FileListViewerActivity activity, ConstraintLayout layoutView) {
		this.activity = activity;
		this.layoutView = layoutView;
	}

	@Override
	public void onGlobalLayout() {
		FileListViewerActivity activity = this.activity;
		ConstraintLayout layout = this.layoutView;
		activity.scrollToThumbnail(layout);
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
