/*
 * Broadcast receiver for one-time token responses. It acts when the action is
 * RESPONSE_GET_ONETIME_TOKEN with the GET_ONETIME_TOKEN command, bridge code G255 and the tree
 * moim message type. It then opens the tree moim from the fragment's activity, using the received
 * token and the tree and moim ids from the intent.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;

public final class TokenReceiver extends BroadcastReceiver {

    public final TreeInvNewsAlarmFragment presenter;

    public TokenReceiver(TreeInvNewsAlarmFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        try {
            String cmd = intent.getStringExtra("ACTION_COMMAND");
            if (cmd == null) {
                return;
            }

            // compareTo returning 0 means the strings are equal; any other action or command is
            // ignored.
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0 &&
                "GET_ONETIME_TOKEN".compareTo(cmd) == 0) {

                String token = intent.getStringExtra("ONETIME_TOKEN");
                String brCode = intent.getStringExtra("BR_CODE");
                intent.getStringExtra("BR_PARAM");
                String brType = intent.getStringExtra("BR_TYPE");

                // A missing BR_CODE or BR_TYPE raises an exception here, which the catch below
                // logs only when logging is on.
                if (brCode.equals("G255") && brType.equals(BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_4)) {
                    String treeId = intent.getStringExtra("TREE_ID");
                    String moimId = intent.getStringExtra("MOIM_ID");
                    BrariNorUCNavi.gotoTreeMoim(this.presenter.getActivity(), treeId, moimId, token);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
