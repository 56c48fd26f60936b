/*
 * Handler that passes every message it receives, on the looper it was built with, to
 * MyProfileImageEditActivity.handleUploadMessage together with the activity.
 */
package app.buddy.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

public final class ImageEditMessageHandler extends Handler {
    private final MyProfileImageEditActivity activity;
    
    public ImageEditMessageHandler(MyProfileImageEditActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        MyProfileImageEditActivity.handleUploadMessage(activity, message);
    }
}
