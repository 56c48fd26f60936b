/*
 * Performs the delayed snap for FileListScrollListener: type 0 selects thumbnail 4, and any other
 * type selects child count minus 5. Those are the first and last indexes that the listener
 * accepts.
 */
package app.fileviewer;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;

public final class FileListScrollRunnable implements Runnable {
    public final int type;
    public final FileListViewerActivity activity;

    public FileListScrollRunnable(FileListViewerActivity viewerActivity, int type) {
        this.type = type;
        this.activity = viewerActivity;
    }

    @Override
    public final void run() {
        FileListViewerActivity outer = this.activity;
        switch(this.type) {
            case 0:
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                outer.selectThumbnail(4);
                break;
            default:
                outer.selectThumbnail(outer.mThumbnail.getChildCount() - 5);
        }
    }
}
