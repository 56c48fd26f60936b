/*
 * Forwards the result of a custom gallery image pick to the owner activity's attachment helper,
 * together with the activity's current voice-recording flag.
 */
package app.msg.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.attach.FileUploadHelper;

public final class CustomGalleryImageResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * plusMenu and isVoiceRecording are read from this owner each time a result arrives, so they
     * reflect the activity's state at that moment, not at construction.
     */
    public final MsgListBaseActivity owner;

    public CustomGalleryImageResultListener(MsgListBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Cancelled picks are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            MsgListBaseActivity ownerLocalVar = this.owner;
            FileUploadHelper attachHelper = ownerLocalVar.plusMenu;
            if (attachHelper != null) {
                // getData may be null, and the helper receives it unchanged.
                Intent intent = result.getData();
                attachHelper.onCompleteCustomGalleryImage(intent, ownerLocalVar.isVoiceRecording);
            }
        }
    }
}
