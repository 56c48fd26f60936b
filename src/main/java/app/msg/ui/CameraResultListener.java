package app.msg.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CameraResultListener implements ActivityResultCallback<ActivityResult> {
    public final MsgListBaseActivity fragment;

    public CameraResultListener(MsgListBaseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled capture has its temporary file removed.
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            this.fragment.removeTempFile();
            return;
        }
        // Any other code does nothing, and without a plusMenu the capture is left
        // unhandled.
        if (result.getResultCode() == Activity.RESULT_OK && this.fragment.plusMenu != null) {
            this.fragment.plusMenu.onCompleteCamera(this.fragment.isVoiceRecording, this.fragment.mTempFilePath, this.fragment.mTempFileUri, this.fragment.galleryLauncher);
        }
    }
}
