/*
 * Hands the video activity's result intent to the host's upload helper, together with the host's
 * isVoiceRecording flag.
 */
package app.msg.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.attach.FileUploadHelper;

public final class VideoResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MsgListBaseActivity host;

    public VideoResultCallback(MsgListBaseActivity msgListBaseActivity) {
        this.host = msgListBaseActivity;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // Non-OK results are dropped, and so are OK results while plusMenu is null.
        // isVoiceRecording is read when the result arrives, not when the activity was launched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            MsgListBaseActivity msgListBaseActivity = this.host;
            FileUploadHelper fileUploadHelper = msgListBaseActivity.plusMenu;
            if (fileUploadHelper != null) {
                fileUploadHelper.onCompleteVideo(activityResult.getData(), msgListBaseActivity.isVoiceRecording);
            }
        }
    }
}
