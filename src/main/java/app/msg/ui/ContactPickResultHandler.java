/*
 * Receives the result of a contact pick for the base activity and, when it succeeded, passes the
 * picked contact's Uri to the activity's plus menu.
 */
package app.msg.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.attach.FileUploadHelper;

public final class ContactPickResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MsgListBaseActivity voiceView;

    public ContactPickResultHandler(MsgListBaseActivity activity) {
        this.voiceView = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick or an absent plus menu is ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The field is read once into a local, so the null check and the call see the same
            // object.
            FileUploadHelper plusMenu = this.voiceView.plusMenu;
            if (plusMenu != null) {
                plusMenu.onCompleteContact(result.getData().getData());
            }
        }
    }
}
