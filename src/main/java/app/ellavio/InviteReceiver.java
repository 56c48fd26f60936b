/*
 * Sends invite-popup broadcasts to EllaVioInvitePopupActivity. Command results for the invite
 * response action go to the matching static handler. The listed tree events on the refresh action
 * close the activity. Anything else is ignored.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.CompatUtils;

import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInvitePopupActivity;

/** Receives broadcasts for the team-room invite popup activity:
 *  - {@code RESPONSE_TREE_INVT} command results (accept / refuse / member info);
 *  - {@code TREE_REFRESH_TREE_ALARM_LIST} events, on which the activity is closed. */
public final class InviteReceiver extends BroadcastReceiver {
    public final EllaVioInvitePopupActivity activity;

    public InviteReceiver(EllaVioInvitePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        var activity = this.activity;
        try {
            var action = intent.getAction();
            // The extras check applies to both actions, so a broadcast without extras is dropped
            // even when the command is not needed.
            if (action == null) return;
            var extras = intent.getExtras();
            if (extras == null) return;
            if (LogConfig.LOG_ENABLE)
                activity.logginReceiver("TreeInviteInfoActivity", "TreeReceiver", intent);

            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT".equals(action)) {
                var command = extras.getString("ACTION_COMMAND");
                if (command == null) return;
                if ("TREE_INVT_ACCEPT".equals(command)) {
                    // A missing RESULT_CODE arrives as 1000, which the handlers treat like any
                    // other failing code they get.
                    EllaVioInvitePopupActivity.handleAcceptResult(activity, intent.getIntExtra("RESULT_CODE", 1000));
                } else if ("TREE_INVT_REFUSE".equals(command)) {
                    EllaVioInvitePopupActivity.handleRefuseResult(activity, intent.getIntExtra("RESULT_CODE", 1000));
                } else if ("GET_TREE_MEMBER_INFO".equals(command)) {
                    var resultCode = intent.getIntExtra("RESULT_CODE", 1000);
                    // The member may be null when the extra is missing; updateMemberInfo receives
                    // it unchecked.
                    var member = CompatUtils.INSTANCE.getParcelableExtraCompat(intent, "TreeMember", TreeMember.class);
                    EllaVioInvitePopupActivity.updateMemberInfo(activity, resultCode, member);
                }
                // Returning here means a RESPONSE_TREE_INVT broadcast is never tested against the
                // refresh action below, whatever its command.
                return;
            }

            if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST".equals(action)) {
                var command = extras.getString("ACTION_COMMAND");
                if (command == null) return;
                if (LogConfig.LOG_ENABLE) AppLogger.logDebug("TreeInviteInfoActivity", "RECEIVER command = ", command);
                // Only these five event commands close the activity; any other refresh command is
                // logged and ignored.
                if ("TREE_EVENT_ACCP".equals(command)
                        || "TREE_EVENT_REFU".equals(command)
                        || "TREE_EVENT_CACL".equals(command)
                        || "TREE_EVENT_QUIT".equals(command)
                        || "TREE_EVENT_CLTR".equals(command)) {
                    activity.finishWithAnimation();
                }
            }
        } catch (Exception e) {
            // Any failure during handling is swallowed, so one bad broadcast does not crash the
            // receiver; it is logged only when logging is enabled.
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
