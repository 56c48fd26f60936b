/*
 * Passes a broadcast on to the profile comment activity only when its action is the
 * friends-response action and its ACTION_COMMAND extra equals SETTING_BUDDY_ALIAS. Any exception
 * raised while checking or handling the broadcast is caught, so it never leaves onReceive.
 */
package app.buddy.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.profile.ProfileChangeCommentActivity;

public final class AliasResponseReceiver extends BroadcastReceiver {
    public final ProfileChangeCommentActivity activity;

    public AliasResponseReceiver(ProfileChangeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int defaultResult = ProfileChangeCommentActivity.DEFAULT_RESULT;

        ProfileChangeCommentActivity activity = this.activity;

        try {
            String action = intent.getAction();
            String cmd = intent.getStringExtra("ACTION_COMMAND");

            // compareTo throws NullPointerException on a null argument, so this check stops a
            // broadcast without a command from reaching it.
            if (action != null && cmd != null) {
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".equals(action)) {
                    if ("SETTING_BUDDY_ALIAS".compareTo(cmd) == 0) {
                        activity.onAliasResult(context, intent);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged only when logging is enabled; otherwise it is dropped
            // silently.
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
