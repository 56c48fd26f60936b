/*
 * Forwards a file browser pick result to the owner activity's attachment helper, together with the
 * voice-recording flag and the owner's galleryLauncher.
 */
package app.msg.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.attach.FileUploadHelper;

public final class FileBrowserResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * The owner's fields are read each time a result arrives, not captured at construction.
     */
    public final MsgListBaseActivity owner;

    public FileBrowserResultListener(MsgListBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Other results and a missing helper are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            MsgListBaseActivity ownerLocalVar = this.owner;
            FileUploadHelper attachHelper = ownerLocalVar.plusMenu;
            if (attachHelper != null) {
                Intent intent = result.getData();
                // Unlike the other pick listeners, this one also hands over galleryLauncher as a
                // third argument.
                attachHelper.onCompleteFileBrowser(intent, ownerLocalVar.isVoiceRecording, ownerLocalVar.galleryLauncher);
            }
        }
    }
}
