/*
 * Handles an activity result in one of two ways, and never reads the result's contents. Type 0
 * ends a share by clearing mIsSharing. Any other type finishes the activity held in the viewer's
 * activity field.
 */
package app.fileviewer;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;

public final class FileListResultListener implements ActivityResultCallback {
    public final int type;
    public final FileListViewerActivity activity;

    public FileListResultListener(FileListViewerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object resultObject) {
        ActivityResult activityResult = (ActivityResult) resultObject;

        switch (this.type) {
            case 0: {
                this.activity.mIsSharing = false;
                return;
            }
            default:
                this.activity.activity.finish();
                return;
        }
    }
}
