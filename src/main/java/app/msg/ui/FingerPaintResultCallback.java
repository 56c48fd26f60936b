/*
 * Receives the finger-paint activity's result and hands its data intent to the host's plus-menu
 * upload helper.
 */
package app.msg.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.attach.FileUploadHelper;

public final class FingerPaintResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MsgListBaseActivity host;

    public FingerPaintResultCallback(MsgListBaseActivity msgListBaseActivity) {
        this.host = msgListBaseActivity;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // Any result code other than RESULT_OK, such as a cancel, is dropped. A successful result
        // is also dropped while plusMenu is still null.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            FileUploadHelper fileUploadHelper = this.host.plusMenu;
            if (fileUploadHelper != null) {
                fileUploadHelper.onCompleteFingerPaint(activityResult.getData());
            }
        }
    }
}
