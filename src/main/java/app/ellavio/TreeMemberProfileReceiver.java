/*
 * Listens for broadcast responses on behalf of TreeMemberProfileActivity. Only a friend-request or
 * add-buddy response changes the screen. It closes the progress dialog and, on full success,
 * finishes the activity with an exit animation. Tree alarm and my-tree responses are only logged,
 * and any exception inside onReceive is caught and logged at most.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.drabenia.android.brarinor.uc3.tree.TreeMemberProfileActivity;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public final class TreeMemberProfileReceiver extends BroadcastReceiver {
    public final TreeMemberProfileActivity activity;

    public TreeMemberProfileReceiver(TreeMemberProfileActivity treeMemberProfileActivity) {
        this.activity = treeMemberProfileActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            BaseBundle extras = intent.getExtras();
            // A broadcast without extras is ignored, even when its action is one handled below.
            if (extras == null) {
                return;
            }
            boolean logEnable = LogConfig.LOG_ENABLE;
            if (logEnable) {
                AppLogger.d("TreeMemberProfileActivity", "RECEIVER action=", action);
            }
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".equals(action)) {
                String stringExtra = intent.getStringExtra("ACTION_COMMAND");
                // Other commands under this action leave the progress dialog open.
                if ("ADD_BUDDY_USING_CMN".equals(stringExtra) || "REQUEST_BUDDY".equals(stringExtra)) {
                    this.activity.closeProgressDialog();
                    int intExtra = intent.getIntExtra("RESULT_CODE", -1);
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("RETURN_CODE");
                    // Success needs RESULT_CODE 100 and exactly one RETURN_CODE entry equal to
                    // 100. For example, 100 with ["100"] finishes the screen, while 100 with
                    // ["100","200"], or a missing RESULT_CODE (read as -1), keeps it open. A
                    // non-numeric entry throws NumberFormatException, which the outer catch
                    // absorbs.
                    if (intExtra == 100 && stringArrayListExtra != null && stringArrayListExtra.size() == 1 && Integer.parseInt(stringArrayListExtra.get(0)) == 100) {
                        this.activity.finish();
                        // 0 means no enter animation for the screen revealed underneath; the
                        // second id is the exit animation.
                        this.activity.overridePendingTransition(0, 2130772007);
                    }
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_ALARM".equals(action)) {
                // Alarm and my-tree commands are read and logged but trigger no action.
                String command = extras.getString("ACTION_COMMAND");
                if (command == null) {
                    return;
                }
                if (logEnable) {
                    AppLogger.d("TreeMemberProfileActivity", "RECEIVER command=", command);
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(action)) {
                String command = extras.getString("ACTION_COMMAND");
                if (command == null) {
                    return;
                }
                if (logEnable) {
                    AppLogger.d("TreeMemberProfileActivity", "RECEIVER command=", command);
                }
            }
        } catch (Exception e2) {
            // With logging disabled, the exception is dropped silently.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e2);
            }
        }
    }
}
