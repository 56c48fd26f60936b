/*
 * Receives setting-response broadcasts for a MyProfileBirthEditActivity and acts only on the two
 * birth commands. For each, it closes the progress dialog and then either refreshes the screen or
 * shows an alert with the mapped error text. Other actions and commands are ignored. Every
 * exception is caught and is logged only when LogConfig.LOG_ENABLE is set.
 */
package app.buddy.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;

import app.action.ErrorMessages;
import app.log.AppLogger;
import app.log.LogConfig;

public final class BirthSettingReceiver extends BroadcastReceiver {
    private final MyProfileBirthEditActivity activity;
    
    public BirthSettingReceiver(MyProfileBirthEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String command = intent.getStringExtra("ACTION_COMMAND");
            String resultMessage;
            
            // Both the action and the ACTION_COMMAND extra must be present; a broadcast missing
            // either does nothing.
            if (action != null && command != null) {
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".equals(action)) {
                    if ("SETTING_CHANGE_BIRTH".compareTo(command) == 0) {
                        try {
                            activity.closeProgressDialog();
                            // A missing RESULT_CODE extra defaults to 100, so it takes the same
                            // path as an explicit 100 and refreshes the birth view.
                            int resultCode = intent.getIntExtra("RESULT_CODE", 100);
                            
                            if (resultCode == 100) {
                                activity.updateBirthView();
                            } else {
                                // Any code other than 100 is turned into text by ErrorMessages and
                                // shown under the title from string resource 2131953468.
                                resultMessage = ErrorMessages.getMessage(activity, resultCode);
                                activity.showAlertDialog(
                                    activity.getString(2131953468),
                                    resultMessage
                                );
                            }
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                        }
                    } else if ("SETTING_CHANGE_BIRTH_OPEN_MODE".compareTo(command) == 0) {
                        try {
                            activity.closeProgressDialog();
                            // The open mode is refreshed before the result code is read, so it
                            // runs on every response to this command, whatever the code.
                            activity.updateOpenMode();
                            int resultCode = intent.getIntExtra("RESULT_CODE", 100);
                            
                            if (resultCode != 100) {
                                resultMessage = ErrorMessages.getMessage(activity, resultCode);
                                activity.showAlertDialog(
                                    activity.getString(2131953468),
                                    resultMessage
                                );
                            }
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                        }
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
