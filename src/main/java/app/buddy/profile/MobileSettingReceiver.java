/*
 * Receives setting-response broadcasts for MyProfileMobileEditActivity and acts only on the mobile
 * open-mode command. It closes the progress dialog, refreshes the open mode and shows an alert on
 * an error code. Exceptions at either level are caught and logged only when LogConfig.LOG_ENABLE
 * is set.
 */
package app.buddy.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.profile.MyProfileMobileEditActivity;

import app.action.ErrorMessages;
import app.log.AppLogger;
import app.log.LogConfig;

public final class MobileSettingReceiver extends BroadcastReceiver {
    private final MyProfileMobileEditActivity activity;
    
    public MobileSettingReceiver(MyProfileMobileEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String command = intent.getStringExtra("ACTION_COMMAND");
            
            if (action == null || command == null) {
                return;
            }
            
            // Action and command are compared with compareTo, which gives the same result as
            // equals here because both are non-null after the check above.
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) == 0 &&
                "SETTING_CHANGE_MOBILE_OPEN_MODE".compareTo(command) == 0) {
                
                try {
                    activity.closeProgressDialog();
                    activity.refreshOpenMode();
                    // This command's result is read from the "Result" extra, which defaults to
                    // 100. A result of 100 adds nothing, because refreshOpenMode has already run.
                    int resultCode = intent.getIntExtra("Result", 100);
                    
                    if (resultCode != 100) {
                        String errorMessage = ErrorMessages.getMessage(activity, resultCode);
                        activity.showAlertDialog(
                            activity.getString(2131953468),
                            errorMessage
                        );
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
