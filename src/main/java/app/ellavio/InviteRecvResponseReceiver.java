/*
 * Routes broadcasts for the received-invitation screen to its static handlers. On the invite
 * response action, the command picks the accept, refuse or member-info handler, and each handler
 * gets the result code. On any other action, five tree event commands close the screen's popup. A
 * broadcast without ACTION_COMMAND is dropped. Any exception thrown while handling is caught, so
 * none leaves onReceive, and it is logged only when logging is on.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.CompatUtils;

import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteRecvActivity;

/**
 * Answers for {@link EllaVioInviteRecvActivity}: accept, refuse and member-info results on
 * RESPONSE_TREE_INVT; an alarm-list event that ends the invitation closes the screen.
 */
public final class InviteRecvResponseReceiver extends BroadcastReceiver {
    public final EllaVioInviteRecvActivity activity;

    public InviteRecvResponseReceiver(EllaVioInviteRecvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String command = intent.getStringExtra("ACTION_COMMAND");
            if (command == null) return;
            // A missing RESULT_CODE reads as 1000 rather than 0.
            int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT".equals(intent.getAction())) {
                // Any other command on the response action is ignored.
                if ("TREE_INVT_ACCEPT".equals(command)) {
                    EllaVioInviteRecvActivity.onAcceptResult(activity, resultCode);
                } else if ("TREE_INVT_REFUSE".equals(command)) {
                    EllaVioInviteRecvActivity.onRefuseResult(activity, resultCode);
                } else if ("GET_TREE_MEMBER_INFO".equals(command)) {
                    TreeMember member = CompatUtils.INSTANCE.getParcelableExtraCompat(intent, "TreeMember", TreeMember.class);
                    EllaVioInviteRecvActivity.onMemberInfoResult(activity, resultCode, member);
                }
            } else if ("TREE_EVENT_ACCP".equals(command) || "TREE_EVENT_REFU".equals(command)
                    || "TREE_EVENT_CACL".equals(command) || "TREE_EVENT_QUIT".equals(command)
                    || "TREE_EVENT_CLTR".equals(command)) {
                // Unlike the response branch, these events are matched by command alone, whatever
                // the action.
                activity.closePopup();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
