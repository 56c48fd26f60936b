/*
 * Dialog callback that saves the captured ViewerData through the activity when the dialog is
 * confirmed or passed, and does nothing when it is cancelled.
 */
package app.fileviewer;

import app.download.DialogResultCallback;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class DeleteConfirmListener implements DialogResultCallback {
	public final FileListViewerActivity activity;
	public final ViewerData data;

	public DeleteConfirmListener(FileListViewerActivity activity, ViewerData data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClickNegativeButton() {
	}

	@Override
	public void onClickPositiveButton() {
		activity.saveFile(this.data);
	}

	@Override
	public void onPass() {
		// onPass takes the same path as the positive button, so a skipped dialog still saves the
		// data.
		activity.saveFile(this.data);
	}
}
