/*
 * Drives EllaVioModifyAdminActivity's toast, progress dialog and finish from two broadcast
 * actions. A response with command MODIFY_TREE_ADMIN reports success or failure and then closes
 * the dialog. A sync-completed broadcast only closes the dialog. Any other action, or a response
 * with any other command, changes nothing.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyAdminActivity;

import app.log.AppLogger;
import app.log.LogConfig;
import app.tree.TreeManager;

/**
 * Handles the admin-change response and tree-sync completion for EllaVioModifyAdminActivity. Any
 * exception is swallowed and logged only when logging is on.
 */
public final class ModifyAdminReceiver extends BroadcastReceiver {
    public final EllaVioModifyAdminActivity activity;

    public ModifyAdminReceiver(EllaVioModifyAdminActivity ellaVioModifyAdminActivity) {
        this.activity = ellaVioModifyAdminActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // A broadcast without an action is ignored before anything is logged.
            if (action == null) {
                return;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("\ud2b8\ub9ac", "EllaVioModifyAdminActivity onRecv action=", action);
            }
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(action)) {
                EllaVioModifyAdminActivity ellaVioModifyAdminActivity = this.activity;
                // Responses for any other command return without closing the progress dialog.
                if ("MODIFY_TREE_ADMIN".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                    // A missing RESULT_CODE defaults to 1000, which takes the failure branch; only
                    // 100 counts as success.
                    if (intent.getIntExtra("RESULT_CODE", 1000) == 100) {
                        // The member is looked up by tree id and the CMN extra so its name can
                        // fill the success message. If no member is found, the message gets an
                        // empty string.
                        TreeMemberProfile treeMember = TreeManager.getInstance(EllaVioModifyAdminActivity.getContext(ellaVioModifyAdminActivity)).getTreeMember(ellaVioModifyAdminActivity.treeId, intent.getStringExtra("CMN"));
                        ellaVioModifyAdminActivity.showToast(ellaVioModifyAdminActivity.getString(2131955168, new Object[]{treeMember != null ? treeMember.name : ""}));
                        // finish runs before closeProgressDialog below, so on success the dialog
                        // is closed on an activity that is already finishing.
                        ellaVioModifyAdminActivity.finish();
                    } else {
                        ellaVioModifyAdminActivity.showToast(2131954609);
                    }
                    ellaVioModifyAdminActivity.closeProgressDialog();
                    return;
                }
                return;
            }
            if ("com.drabenia.android.brarinor.uc.action.TREE_SYNC_COMPLETED".equals(action)) {
                this.activity.closeProgressDialog();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
