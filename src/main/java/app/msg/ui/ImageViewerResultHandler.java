/*
 * Receives the image viewer result and, on RESULT_OK only, hands the returned intent, the
 * activity's base context and the current recording flag to the plus menu.
 */
package app.msg.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.attach.FileUploadHelper;

public final class ImageViewerResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MsgListBaseActivity voiceView;

    public ImageViewerResultHandler(MsgListBaseActivity activity) {
        this.voiceView = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            FileUploadHelper plusMenu = this.voiceView.plusMenu;
            if (plusMenu != null) {
                // The recording flag is read when the result arrives, not when the viewer was
                // opened.
                plusMenu.onCompleteImageViewer(MsgListBaseActivity.getBaseContextOf(this.voiceView), result.getData(), this.voiceView.isVoiceRecording);
            }
        }
    }
}
