/*
 * Handler that reacts to the outcome of an image operation on MyProfileImageEditActivity. It stops
 * the activity's timeout and then tells the user by toast or alert, depending on the message. A
 * String payload is checked before message.what. Any exception during handling is logged only when
 * LogConfig.LOG_ENABLE is set.
 */
package app.buddy.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

import app.log.AppLogger;
import app.log.LogConfig;

public final class ImageEditResultHandler extends Handler {
    private final MyProfileImageEditActivity activity;
    
    public ImageEditResultHandler(MyProfileImageEditActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        MyProfileImageEditActivity myProfileImageEditActivity = activity;
        
        if (message == null) {
            return;
        }
        
        try {
            Object obj = message.obj;
            // A String obj beginning with "212" takes priority: message.what is not looked at, and
            // only toast 2131953700 is shown.
            if (obj instanceof String && ((String) obj).startsWith("212")) {
                myProfileImageEditActivity.cancelTimeout();
                myProfileImageEditActivity.showToast(2131953700);
            } else {
                int what = message.what;
                if (what == 1) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logDebug("MyProfileImageEditActivity", "-------------file Delete DID_SUCCEED");
                    }
                    
                    myProfileImageEditActivity.cancelTimeout();
                    myProfileImageEditActivity.showToast(2131953487);
                } else if (what == 2) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logDebug("MyProfileImageEditActivity", "-------------file Delete DID_SUCCEED");
                    }
                    
                    myProfileImageEditActivity.cancelTimeout();
                    myProfileImageEditActivity.showAlertDialog(
                        myProfileImageEditActivity.getString(2131951665),
                        myProfileImageEditActivity.getString(2131954696)
                    );
                    myProfileImageEditActivity.imageView.setImageResource(2131231956);
                    myProfileImageEditActivity.deleteButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
