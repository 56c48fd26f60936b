/*
 * Dispatches the new-message fragment's broadcasts. A badge refresh re-marks the list as read, a
 * list response goes to showAlarmResult, and a list refresh starts a new request without a
 * progress dialog. Whatever the action, the tab badge is recomputed afterward.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;

import java.util.ArrayList;

public final class TreeNewMsgReceiver extends BroadcastReceiver {
    public final EllaVioNewMsgFragment fragment;

    public TreeNewMsgReceiver(EllaVioNewMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final EllaVioNewMsgFragment fragment = this.fragment;
        try {
            final String action = intent.getAction();
            if (action != null) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logginReceiver("b1", "TreeNewMsgReceiver", intent);
                if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MSG_BADGE".equals(action)) {
                    EllaVioNewMsgFragment.refreshCacheAndList(fragment);
                } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MSG_ALARM".equals(action)) {
                    if ("GET_TR_RECENT_MESG_LIST".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                        ArrayList<EllaVioNewMsg> arrayList;
                        // A missing RESULT_CODE becomes -1, which showAlarmResult treats as an
                        // error and answers with a toast.
                        int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                        if (resultCode == 100) {
                            // The list extra is read only on 100; for 202 and errors,
                            // showAlarmResult gets null.
                            arrayList = intent.getParcelableArrayListExtra("TreeMsgAlarmList");
                        } else {
                            arrayList = null;
                        }
                        // A missing TREE_MSG_CACHE gives -1, and saveLocalCache then falls back to
                        // the newest row's date.
                        EllaVioNewMsgFragment.showAlarmResult(fragment, resultCode, intent.getLongExtra("TREE_MSG_CACHE", -1L), arrayList);
                    }
                } else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_MSG_LIST".equals(action)) {
                    fragment.requestAlarmList(false);
                }
                return;
            }
            return;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
            return;
        } finally {
            // The finally block runs on every path, including a null action, an unknown action and
            // a caught exception, so the badge is recomputed after each broadcast.
            EllaVioNewMsgFragment.updateMsgBadge(fragment);
        }
    }
}
