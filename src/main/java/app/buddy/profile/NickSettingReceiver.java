/*
 * Receives setting-response broadcasts and hands the nickname-change result to
 * MyProfileNickEditActivity.onNickSettingResult along with the context and intent. Other actions
 * and commands are ignored.
 */
package app.buddy.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;

import app.log.AppLogger;
import app.log.LogConfig;

public final class NickSettingReceiver extends BroadcastReceiver {
    private final MyProfileNickEditActivity activity;
    
    public NickSettingReceiver(MyProfileNickEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String command = intent.getStringExtra("ACTION_COMMAND");
            
            // A missing action or ACTION_COMMAND extra ends handling with no effect.
            if (action == null || command == null) {
                return;
            }
            
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) == 0) {
                if ("SETTING_CHANGE_NICK".compareTo(command) == 0) {
                    MyProfileNickEditActivity.onNickSettingResult(activity, context, intent);
                }
            }
        } catch (Exception e) {
            // Exceptions are caught here, including any thrown by onNickSettingResult, and are
            // logged only when LogConfig.LOG_ENABLE is set.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
