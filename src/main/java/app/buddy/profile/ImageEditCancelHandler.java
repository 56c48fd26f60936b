/*
 * Handler that, on any message delivered to its looper, cancels the activity's current task and
 * shows the upload error dialog; it never reads the message content.
 */
package app.buddy.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

public final class ImageEditCancelHandler extends Handler {
    private final MyProfileImageEditActivity activity;

    public ImageEditCancelHandler(MyProfileImageEditActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // With no task in progress the message is dropped and no dialog appears.
        if (activity.currentTask != null) {
            activity.currentTask.cancel();
            MyProfileImageEditActivity.showUploadErrorDialog(activity);
        }
    }
}
