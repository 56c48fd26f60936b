/*
 * Passes the result code of a tree rename response to a listener. getIntentFilter gives the single
 * action to register for. onReceive forwards RESULT_CODE only when the command extra is
 * TREE_MODIFY_NAME.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.log.AppLogger;
import app.log.LogConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ModifyTreeNameReceiver extends BroadcastReceiver {
    public final ModifyTreeNameListener listener;

    /**
     * Each call builds a new filter that matches only the response action.
     */
    public final IntentFilter getIntentFilter() {
        return new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
    }

    public final ModifyTreeNameListener getListener() {
        return this.listener;
    }

    public ModifyTreeNameReceiver(ModifyTreeNameListener modifyTreeNameListener) {
        Intrinsics.checkNotNullParameter(modifyTreeNameListener, "listener");
        this.listener = modifyTreeNameListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int intExtra;
        try {
            // Null intents, intents with no action and other actions are ignored. A response with
            // no command returns early.
            if (intent != null && intent.getAction() != null && Intrinsics.areEqual(intent.getAction(), "com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE")) {
                if (intent.getStringExtra("ACTION_COMMAND") == null) {
                    return;
                }
                if (Intrinsics.areEqual("TREE_MODIFY_NAME", intent.getStringExtra("ACTION_COMMAND"))) {
                    // When RESULT_CODE is absent, the listener gets 1000.
                    intExtra = intent.getIntExtra("RESULT_CODE", 1000);
                    this.listener.responseModifyTreeName(intExtra);
                }
            }
        } catch (Exception e) {
            // Exceptions, including any thrown by the listener, are caught and logged only when
            // logging is on.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
