/*
 * Handler on the given Looper that drives ScreenSettingActivity's progress dialog by message code,
 * always on that looper's thread.
 */
package app.contact2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;

public final class ScreenSettingHandler extends Handler {
    public final ScreenSettingActivity activity;

    public ScreenSettingHandler(ScreenSettingActivity screenSettingActivity, Looper looper) {
        super(looper);
        this.activity = screenSettingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Code 0 closes the dialog and code 1 opens it with a fixed string and false. Any other
        // code is ignored.
        int i = message.what;
        ScreenSettingActivity screenSettingActivity = this.activity;
        if (i == 0) {
            screenSettingActivity.closeProgressDialog();
        } else if (i == 1) {
            screenSettingActivity.showProgressDialog(screenSettingActivity.getString(2131955248), false);
        }
    }
}
