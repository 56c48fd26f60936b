/*
 * Handler that opens or closes the image screen's progress dialog according to message.what.
 */
package app.buddy.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

public final class ImageEditProgressHandler extends Handler {
    private final MyProfileImageEditActivity activity;
    
    public ImageEditProgressHandler(MyProfileImageEditActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        // A what of 0 closes the dialog, and 1 shows it with text from string resource 2131955248;
        // any other value, or a null message, does nothing.
        if (message.what == 0) {
            activity.closeProgressDialog();
        } else if (message.what == 1) {
            activity.showProgressDialog(
                activity.getString(2131955248), false
            );
        }
    }
}
