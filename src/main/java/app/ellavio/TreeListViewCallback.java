/*
 * Implements TreeListView for TreeListFragment by refreshing the tree spinner and syncing tree
 * data. The view-switching and badge callbacks here are empty, so the choice refreshMyTreeList
 * makes between setTreeNoneView and setTreeView has no effect through this class. Most paths lead
 * into refreshMyTreeList(String); the no-argument form reuses the spinner's current selection.
 */
package app.ellavio;

import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.common.activity.TreeListView;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;
import com.drabenia.android.brarinor.uc3.tree.TreeSpinnerTitle;

import app.dialog2.DialogHelper;
import app.prefs.TreeInfoPreference;
import app.tree.TreeManager;

public final class TreeListViewCallback implements TreeListView {
    public final TreeListFragment fragment;

    @Override
    public void setTreeNoneView() {
    }

    @Override
    public void setTreeView() {
    }

    @Override
    public void receiveRefreshAlarmBadge() {
    }

    @Override
    public void receiveRefreshMsgBadge() {
    }

    @Override
    public void refreshMyTreeList(String selectedTreeId) {
        TreeListFragment fragment = this.fragment;
        // Select mode 2 is passed to the spinner refresh and also disables spinner clicks. The
        // returned count picks the view: 0 means none, a positive count means filled, and a
        // negative count changes nothing.
        int refreshTreeSpinner = fragment.treeSpinnerTitle.refreshTreeSpinner(fragment.selectMode == 2, selectedTreeId);
        if (fragment.selectMode == 2) {
            fragment.treeSpinnerTitle.disableClick();
        }
        if (refreshTreeSpinner == 0) {
            setTreeNoneView();
        } else if (refreshTreeSpinner > 0) {
            setTreeView();
        }
    }

    @Override
    public void refreshMyTreeList() {
        String treeSelectId = this.fragment.treeSpinnerTitle.treeSelectId;
        // With no current selection, nothing is refreshed.
        if (!TextUtils.isEmpty(treeSelectId)) {
            refreshMyTreeList(treeSelectId);
        }
    }

    @Override
    public boolean initMyTreeList(String treeId, String toast) {
        TreeListFragment fragment = this.fragment;
        TreeSpinnerTitle treeSpinnerTitle = fragment.treeSpinnerTitle;
        // For the selected tree: show toast if non-empty, clear the saved last tree, then refresh
        // with "". Returns whether it was selected. A null spinner counts as not selected.
        boolean selected = treeSpinnerTitle != null && treeSpinnerTitle.isSelectedTree(treeId);
        if (selected) {
            if (!TextUtils.isEmpty(toast)) {
                DialogHelper.showAlertDialog(fragment.getContext(), fragment.getContext().getString(2131951665), toast, false);
            }
            TreeInfoPreference.getInstance(fragment.getContext()).saveLastSelectedTree(fragment.getContext(), "");
            refreshMyTreeList("");
        } else if (treeSpinnerTitle != null) {
            refreshMyTreeList();
        }
        return selected;
    }

    @Override
    public void refreshMyTreeListByAlarm(String str, EllaVioInfo ellaVioInfo) {
        // The alarm arguments are not read, so this acts like refreshMyTreeList().
        String treeSelectId = this.fragment.treeSpinnerTitle.treeSelectId;
        if (!TextUtils.isEmpty(treeSelectId)) {
            refreshMyTreeList(treeSelectId);
        }
    }

    @Override
    public void syncVisibleTreeItem(String treeId) {
        TreeListFragment fragment = this.fragment;
        // Only the tree currently selected in the spinner is synced; other ids are ignored.
        if (fragment.treeSpinnerTitle.isSelectedTree(treeId)) {
            TreeManager.getInstance(fragment.getContext()).syncTreeData(treeId, false);
        }
    }

    @Override
    public void setTreeName(String treeId) {
        // Refreshes the spinner from its current selection first, then syncs the tree if it is the
        // selected one.
        refreshMyTreeList();
        syncVisibleTreeItem(treeId);
    }

    public TreeListViewCallback(TreeListFragment treeListFragment) {
        this.fragment = treeListFragment;
    }
}
