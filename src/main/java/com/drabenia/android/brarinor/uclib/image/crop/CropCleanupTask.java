package com.drabenia.android.brarinor.uclib.image.crop;

/**
 * Ends a CropProgressTask on the main thread once its work is done or its activity is gone: it
 * stops following the activity and closes the progress dialog.
 */
public class CropCleanupTask implements Runnable {
    public final CropImageActivity.CropProgressTask task;

    public CropCleanupTask(CropImageActivity.CropProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.removeLifeCycleListener(task);
        if (task.progressDialog.getWindow() != null) {
            task.progressDialog.dismiss();
        }
    }
}
