/*
 * Receiver for the tree-create response. For the RESPONSE_TREE_CREATE action it forwards the
 * result code and tree id to EllaVioCreateActivity.showCreateResult; other actions and null
 * intents are ignored.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;

import app.log.AppLogger;
import app.log.LogConfig;

public final class EllaVioCreateResultReceiver extends BroadcastReceiver {

    public final EllaVioCreateActivity activity;

    public EllaVioCreateResultReceiver(EllaVioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_CREATE".equals(intent.getAction())) {
                    // A missing RESULT_CODE extra reads as 1000, and TREE_ID may be null.
                    // Exceptions are caught so none escape onReceive; they are logged when
                    // LOG_ENABLE is on.
                    EllaVioCreateActivity.showCreateResult(this.activity, intent.getIntExtra("RESULT_CODE", 1000), intent.getStringExtra("TREE_ID"));
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
    }
}
