/*
 * Upload progress handler for the image-edit activity, keyed on message.what: 0 start, 1 error, 2
 * success. Start schedules a what-0 message on the activity's timeoutHandler to arrive 60000 ms
 * later and shows a progress dialog. Error and success remove that pending message, end the edit,
 * close the dialog and show a toast.
 */
package emoticon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotImgEditActivity;

public final class EmotEditUploadHandler extends Handler {
    public final CustomEmotImgEditActivity activity;

    public EmotEditUploadHandler(CustomEmotImgEditActivity customEmotImgEditActivity, Looper looper) {
        super(looper);
        this.activity = customEmotImgEditActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("CustomEmotEditActivity", "-------------file Upload DID_START");
            }
            // For example, an upload that starts at t=0 and has no reply by t=60 s lets this
            // what-0 message reach timeoutHandler.
            this.activity.timeoutHandler.sendEmptyMessageDelayed(0, 60000L);
            this.activity.showProgressDialog(this.activity.getString(2131955248), false);
            return;
        }
        if (message.what == 1) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("CustomEmotEditActivity", "-------------file Upload DID_ERROR");
            }
            Handler handler2 = this.activity.timeoutHandler;
            // hasMessages followed by removeMessages clears the pending timeout. A failure here is
            // only logged, so the edit is still ended and the dialog is still closed.
            try {
                if (handler2.hasMessages(0)) {
                    handler2.removeMessages(0);
                }
            } catch (Exception e2) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e2);
                }
            }
            this.activity.cancelEdit();
            this.activity.closeProgressDialog();
            this.activity.showToast(2131951951);
            return;
        }
        if (message.what == 2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("CustomEmotEditActivity", "-------------file Upload DID_SUCCEED");
            }
            Handler handler3 = this.activity.timeoutHandler;
            try {
                if (handler3.hasMessages(0)) {
                    handler3.removeMessages(0);
                }
            } catch (Exception e3) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e3);
                }
            }
            // responseUploadSuccess runs before cancelEdit and the dialog close, and it reads the
            // reply from this message.
            CustomEmotImgEditActivity.responseUploadSuccess(this.activity, message);
            this.activity.cancelEdit();
            this.activity.closeProgressDialog();
            this.activity.showToast(2131951952);
        }
    }
}
