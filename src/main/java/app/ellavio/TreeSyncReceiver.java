/*
 * Reloads TreeListFragment's tree when a tree-sync-completed broadcast arrives, passing the
 * broadcast's TREE_ID extra. Other actions are only logged, and exceptions are caught and logged
 * when logging is on.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

import app.log.AppLogger;
import app.log.LogConfig;

public final class TreeSyncReceiver extends BroadcastReceiver {
    public final TreeListFragment fragment;

    public TreeSyncReceiver(TreeListFragment treeListFragment) {
        this.fragment = treeListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logginReceiver("TreeListFragment", "TreeReceiver", intent);
            }
            if ("com.drabenia.android.brarinor.uc.action.TREE_SYNC_COMPLETED".equals(action)) {
                // TREE_ID may be absent, in which case loadTree receives null.
                TreeListFragment.loadTree(this.fragment, intent.getStringExtra("TREE_ID"));
            }
        } catch (Exception e2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e2);
            }
        }
    }
}
