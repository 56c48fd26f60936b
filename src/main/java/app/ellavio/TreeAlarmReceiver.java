/*
 * Broadcast receiver that routes tree responses and refresh events to the fragment: alarm list
 * results, tree list results, invite accept or refuse results, event refreshes and badge
 * refreshes. Each route either passes result data to a static fragment handler or asks the
 * fragment to reload invites and request the alarm list. The finally block updates the news badge
 * on every pass, including early returns and caught exceptions.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public final class TreeAlarmReceiver extends BroadcastReceiver {

    public final TreeInvNewsAlarmFragment presenter;

    public TreeAlarmReceiver(TreeInvNewsAlarmFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        TreeInvNewsAlarmFragment p = this.presenter;
        try {
            String action = intent.getAction();
            if (action == null) return;

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logginReceiver("k1", "TreeAlarmReceiver", intent);
            }

            // The command may be null; each comparison below puts the constant first, so null
            // simply matches nothing.
            String cmd = intent.getStringExtra("ACTION_COMMAND");

            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_ALARM".equals(action)) {
                if ("GET_TREE_ALARM_LIST".equals(cmd)) {
                    // Defaults to -1 when absent.
                    int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                    ArrayList alarmList = null;

                    // The alarm list is read only on result 100; any other result passes null to
                    // the handler.
                    if (resultCode == 100) {
                        alarmList = intent.getParcelableArrayListExtra("TreeAlarmList");
                    }

                    long treeCache = intent.getLongExtra("TREE_CACHE", -1L);
                    TreeInvNewsAlarmFragment.handleTreeAlarmResponse(p, resultCode, treeCache, alarmList);
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(action)) {
                if ("GET_TREE_LIST".equals(cmd)) {
                    int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                    TreeInvNewsAlarmFragment.handleTreeInviteResponse(p, resultCode);
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT".equals(action)) {
                if ("TREE_INVT_ACCEPT".equals(cmd) || "TREE_INVT_REFUSE".equals(cmd)) {
                    // Here a missing code reads as 1000, which matches neither branch.
                    int resultCode = intent.getIntExtra("RESULT_CODE", 1000);

                    // Result 100 reloads invites, and an accepted invite also requests the alarm
                    // list; result 202 only reloads invites.
                    if (resultCode == 100) {
                        p.loadTreeInvites();
                        if ("TREE_INVT_ACCEPT".equals(cmd)) {
                            p.requestTreeAlarmList();
                        }
                    } else if (resultCode == 202) {
                        p.loadTreeInvites();
                    }
                }
            } else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST".equals(action)) {
                // The two command sets overlap, so ACCP and CLTR trigger both reloads, while QUIT
                // only requests the alarm list and REFU only reloads invites.
                if ("TREE_EVENT_ACCP".equals(cmd) || "TREE_EVENT_REFU".equals(cmd)
                        || "TREE_EVENT_CACL".equals(cmd) || "TREE_EVENT_CLTR".equals(cmd)) {
                    p.loadTreeInvites();
                }
                if ("TREE_EVENT_ACCP".equals(cmd) || "TREE_EVENT_RNTR".equals(cmd)
                        || "TREE_EVENT_QUIT".equals(cmd) || "TREE_EVENT_CLTR".equals(cmd)
                        || "TREE_EVENT_CWTR".equals(cmd) || "TREE_EVENT_CCTR".equals(cmd)
                        || "TREE_EVENT_MENT".equals(cmd)) {
                    p.requestTreeAlarmList();
                }
            } else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_ALARM_BADGE".equals(action)) {
                TreeInvNewsAlarmFragment.refreshAlarmCache(p);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            TreeInvNewsAlarmFragment.updateNewsBadge(p);
        }
    }
}
