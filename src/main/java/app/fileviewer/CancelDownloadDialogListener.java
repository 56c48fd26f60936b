/*
 * Whichever button is pressed, cancels every pending download in the viewer's pager adapter. It
 * then finishes the activity when finishAfter is set, and forwards the stored file with the stored
 * flag when one was given.
 */
package app.fileviewer;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class CancelDownloadDialogListener implements DialogInterface.OnClickListener {
    public final FileListViewerActivity activity;
    public final boolean finishAfter;
    public final ViewerData data;
    public final boolean flag;

    public CancelDownloadDialogListener(FileListViewerActivity activity, boolean finishAfter, ViewerData data, boolean flag) {
        this.activity = activity;
        this.finishAfter = finishAfter;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
        FileListViewerActivity viewerActivity = this.activity;
        FileViewerAdapter pagerAdapter = viewerActivity.mFileViewerAdapter;
        // The adapter is null until the pager is set up, and then there is nothing to cancel.
        if (pagerAdapter != null) {
            pagerAdapter.cancelAllFileDownload();
        }

        // Finishing happens first, but forwardFile still runs on the finishing activity when data
        // is non-null.
        if (this.finishAfter) {
            viewerActivity.finish();
        }

        ViewerData tmpData = this.data;
        if (tmpData != null) {
            viewerActivity.forwardFile(tmpData, this.flag);
        }
    }
}
