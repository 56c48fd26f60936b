/*
 * Receiver for one-time token responses on the create screen. It acts only when the action is
 * RESPONSE_GET_ONETIME_TOKEN and ACTION_COMMAND is GET_ONETIME_TOKEN. It then uses BR_CODE to
 * choose a page and opens it with the token: G257 opens the service page, G256 the agree page, and
 * any other code does nothing.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;

import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;

public final class OneTimeTokenEllaVioReceiver extends BroadcastReceiver {

    public final EllaVioCreateActivity activity;

    public OneTimeTokenEllaVioReceiver(EllaVioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && (intent.getAction() != null)) {
            String action = intent.getAction();
            try {
                String action_command = intent.getStringExtra("ACTION_COMMAND");
                // A null ACTION_COMMAND stops processing here. Both compareTo checks below need an
                // exact string match, since zero means equal.
                if (action_command != null) {
                    if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0) {
                        if ("GET_ONETIME_TOKEN".compareTo(action_command) == 0) {
                            String stringExtra = intent.getStringExtra("ONETIME_TOKEN");
                            String stringExtra2 = intent.getStringExtra("BR_CODE");
                            // BR_PARAM and BR_TYPE are read, but their values are not used here.
                            intent.getStringExtra("BR_PARAM");
                            intent.getStringExtra("BR_TYPE");
                            // G257 and G256 match the token requests sent by
                            // EllaVioCreateClickListener types 1 and default.
                            boolean equals = stringExtra2.equals("G257");
                            EllaVioCreateActivity ellaVioCreateActivity = this.activity;
                            if (equals) {
                                BrariNorUCNavi.gotoEllaVioServicePage(ellaVioCreateActivity.activity, stringExtra);
                                return;
                            }
                            if (stringExtra2.equals("G256")) {
                                BrariNorUCNavi.gotoEllaVioAgreePage(ellaVioCreateActivity.activity, stringExtra);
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
}
