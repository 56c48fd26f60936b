/*
 * Reacts to tree list events for TreeListFragment: opening member invitation for a tree, switching
 * between the empty and filled views by item count, and syncing a selected tree's data.
 */
package app.ellavio;

import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.common.activity.TreeListView;
import com.drabenia.android.brarinor.uc3.tree.TreeActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

import app.message.MsgListLauncher;
import app.tree.TreeManager;

public final class TreeListListener implements EllaVioListener {
    public final TreeListFragment fragment;

    @Override
    public void onClickInviteBtn(EllaVioInfo ellaVioInfo) {
        TreeListFragment fragment = this.fragment;
        ((TreeActivity) fragment.getContext()).setTreeId(ellaVioInfo.treeId);
        MsgListLauncher.gotoEllaVioMemberInvt(fragment.getContext(), ellaVioInfo);
        TextView searchEditText = fragment.searchEditText;
        // If the search box exists, it is emptied and loses focus after the invite screen is
        // launched.
        if (searchEditText != null) {
            searchEditText.setText("");
            fragment.searchEditText.clearFocus();
        }
    }

    @Override
    public void onTreeItemCount(int i) {
        TreeListView receiveListener = this.fragment.receiveListener;
        if (receiveListener != null) {
            // A count of zero or less selects the empty view. Nothing happens if the fragment has
            // no receiveListener.
            if (i <= 0) {
                receiveListener.setTreeNoneView();
            } else {
                receiveListener.setTreeView();
            }
        }
    }

    @Override
    public void onTreeItemSelected(EllaVioInfo ellaVioInfo) {
        // A null info is ignored. Otherwise the tree's data is synced through the TreeManager for
        // the fragment's activity.
        if (ellaVioInfo == null) {
            return;
        }
        String treeId = ellaVioInfo.treeId;
        TreeManager.getInstance(this.fragment.activity).syncTreeData(treeId, false);
    }

    public TreeListListener(TreeListFragment treeListFragment) {
        this.fragment = treeListFragment;
    }
}
