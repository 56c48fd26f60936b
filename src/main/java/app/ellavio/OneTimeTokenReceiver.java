/*
 * Receiver for one-time token responses in the new-message fragment. For the
 * RESPONSE_GET_ONETIME_TOKEN action with a GET_ONETIME_TOKEN command, it opens the tree moim
 * screen with the token, tree id and moim id. It does so only when BR_CODE is G255 and BR_TYPE
 * equals BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_3.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;

public final class OneTimeTokenReceiver extends BroadcastReceiver {

    public final EllaVioNewMsgFragment owner;

    public OneTimeTokenReceiver(EllaVioNewMsgFragment ellaVioNewMsgFragment) {
        this.owner = ellaVioNewMsgFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && (intent.getAction() != null)) {
            String action = intent.getAction();
            try {
                String action_command = intent.getStringExtra("ACTION_COMMAND");
                if (action_command != null) {
                    if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0) {
                        if ("GET_ONETIME_TOKEN".compareTo(action_command) == 0) {
                            String stringExtra = intent.getStringExtra("ONETIME_TOKEN");
                            String stringExtra2 = intent.getStringExtra("BR_CODE");
                            intent.getStringExtra("BR_PARAM");
                            String stringExtra3 = intent.getStringExtra("BR_TYPE");
                            // Both values must match; any other pair is ignored. A missing BR_CODE
                            // or BR_TYPE throws inside the try and is only logged, so nothing
                            // opens.
                            if (stringExtra2.equals("G255") && stringExtra3.equals(BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_3)) {
                                String stringExtra4 = intent.getStringExtra("TREE_ID");
                                String stringExtra5 = intent.getStringExtra("MOIM_ID");
                                // The fragment's current activity is the navigation context, and
                                // TREE_ID and MOIM_ID come from the same intent.
                                BrariNorUCNavi.gotoTreeMoim(this.owner.getActivity(), stringExtra4, stringExtra5, stringExtra);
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
