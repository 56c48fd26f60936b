/*
 * Reports a failed image load for the ImageViewerActivity held as a ContactAndFileBoxTask's
 * target. It shows a short toast from a resource id, then finishes that activity.
 */
package app.fileviewer;

import android.widget.Toast;

import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;

import app.contact.ContactAndFileBoxTask;

public final class ImageLoadFailureRunnable implements Runnable {
    public final ContactAndFileBoxTask task;

    public ImageLoadFailureRunnable(ContactAndFileBoxTask contactAndFileBoxTask) {
        this.task = contactAndFileBoxTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ContactAndFileBoxTask contactAndFileBoxTask = task;
        // The target is cast without a type check, so the task must have been built with an
        // ImageViewerActivity as its target.
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) contactAndFileBoxTask.target;
        Toast.makeText(imageViewerActivity.getApplicationContext(), 2131953557, Toast.LENGTH_SHORT).show();
        ((ImageViewerActivity) contactAndFileBoxTask.target).finish();
    }
}
