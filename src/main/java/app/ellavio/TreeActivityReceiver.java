/*
 * Broadcast receiver bound to a TreeActivity that handles three actions. A friends response closes
 * the progress dialog for two buddy commands. A hierarchy info response carrying MODIFY_TREE_CHART
 * refreshes the tree adapter or shows an error toast, then closes the dialog. TREE_AICH sets the
 * invite button visibility. Other actions are ignored, and any exception is caught and logged only
 * when logging is enabled.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.tree.TreeActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

public final class TreeActivityReceiver extends BroadcastReceiver {
    public final TreeActivity activity;

    public TreeActivityReceiver(TreeActivity treeActivity) {
        this.activity = treeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // A null action ends handling without logging anything.
            if (action != null) {
                if (LogConfig.LOG_ENABLE) {
                    int zero = TreeActivity.ZERO;
                    this.activity.logginReceiver("TreeActivity", "TreeReceiver", intent);
                }
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".equals(action)) {
                    String command = intent.getStringExtra("ACTION_COMMAND");
                    // Any other friends command leaves the progress dialog open.
                    if ("ADD_BUDDY_USING_CMN".equals(command) || "REQUEST_BUDDY".equals(command)) {
                        int zero = TreeActivity.ZERO;
                        this.activity.closeProgressDialog();
                    }
                } else if (!"com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_HIERARCHY_INFO".equals(action)) {
                    if (!"com.drabenia.android.brarinor.uc.action.TREE_AICH".equals(action)) {
                        return;
                    }
                    intent.getStringExtra("TREE_ID");
                    // The visibility value defaults to 1 when the intent has no TREE_AUTH_INVT
                    // extra.
                    int intExtra = intent.getIntExtra("TREE_AUTH_INVT", 1);
                    // A null treeListFragment throws here, and the exception is absorbed by the
                    // catch below.
                    this.activity.treeListFragment.setSpinnerInviteButtonVisibility(intExtra);
                    return;
                } else if (!"MODIFY_TREE_CHART".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                    return;
                } else {
                    // Only RESULT_CODE 100 counts as success. A missing extra defaults to 1000, so
                    // it takes the error toast path.
                    if (intent.getIntExtra("RESULT_CODE", 1000) == 100) {
                        int zero = TreeActivity.ZERO;
                        TreeListFragment treeListFragment = this.activity.treeListFragment;
                        if (treeListFragment != null) {
                            treeListFragment.getTreeAdapter().notifyDataSetChanged();
                        }
                    } else {
                        int zero = TreeActivity.ZERO;
                        this.activity.showToast(2131954609);
                    }
                    // Reached on both success and failure, so the dialog closes either way.
                    this.activity.closeProgressDialog();
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
