/*
 * Turns TreeListView events into calls on the main activity. Events that change the list refetch
 * it, and badge events redraw the alarm view. setTreeView and setTreeNoneView switch between the
 * list and the empty view. refreshMyTreeList(String) and syncVisibleTreeItem only check their
 * argument.
 */
package app.ellavio;

import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.common.activity.TreeListView;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts tree list events to EllaVioMainActivity. Most events just refetch the whole team room
 * list.
 */
public final class EllaVioMainTreeListener implements TreeListView {
    public final EllaVioMainActivity activity;

    public EllaVioMainTreeListener(EllaVioMainActivity ellaVioMainActivity) {
        this.activity = ellaVioMainActivity;
    }

    @Override
    public boolean initMyTreeList(String deletedTreeId, String message) {
        Intrinsics.checkNotNullParameter(deletedTreeId, "deletedTreeId");
        Intrinsics.checkNotNullParameter(message, "message");
        this.activity.fetchEllaVioList();
        return false;
    }

    @Override
    public void receiveRefreshAlarmBadge() {
        // Both badge callbacks share this handler, so alarm and message badges are redrawn by the
        // same call.
        this.activity.setTreeAlarmView();
    }

    @Override
    public void receiveRefreshMsgBadge() {
        this.activity.setTreeAlarmView();
    }

    @Override
    public void refreshMyTreeList(String selectedTreeId) {
        Intrinsics.checkNotNullParameter(selectedTreeId, "selectedTreeId");
    }

    @Override
    public void setTreeView() {
        // This method and setTreeNoneView drive the same activity method, with true and false.
        this.activity.setTreeListView(true);
    }

    @Override
    public void setTreeNoneView() {
        this.activity.setTreeListView(false);
    }

    @Override
    public void syncVisibleTreeItem(String treeId) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
    }

    @Override
    public void refreshMyTreeListByAlarm(String alarm, EllaVioInfo ellavioInfo) {
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        Intrinsics.checkNotNullParameter(ellavioInfo, "ellavioInfo");
        EllaVioMainActivity ellaVioMainActivity = this.activity;
        // The refetch runs outside the try, so an exception it throws is not caught here. It still
        // runs before the toast check, so the list is refreshed even when building the toast
        // fails.
        ellaVioMainActivity.fetchEllaVioList();
        try {
            // The toast shows only when the alarm is TREE_EVENT_MDAD, the user owns the tree and
            // it has a non-empty name. For example, TREE_EVENT_MDAD with isOwner true and an empty
            // treeName gives no toast.
            if (Intrinsics.areEqual("TREE_EVENT_MDAD", alarm) && ellavioInfo.isOwner && !TextUtils.isEmpty(ellavioInfo.treeName)) {
                ellaVioMainActivity.showToast(ellaVioMainActivity.getString(2131955166, ellavioInfo.treeName));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void setTreeName(String treeId) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        this.activity.fetchEllaVioList();
    }

    @Override
    public void refreshMyTreeList() {
        this.activity.fetchEllaVioList();
    }
}
