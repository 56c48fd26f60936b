/*
 * Sends tree screen clicks to TreeActivity's static handlers. Department menu clicks open the
 * department popup for that group node, and item clicks open the clicked member.
 */
package app.ellavio;

import android.view.View;

import app.tree.sort.TreeGroupNode;
import app.tree.ui.OnItemClickListener;
import app.tree.ui.TreeNode;

import com.drabenia.android.brarinor.uc3.tree.TreeActivity;

public final class TreeActivityListener implements OnItemClickListener, TreeDeptMenuClickListener {
    public final TreeActivity activity;

    public TreeActivityListener(TreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeptMenuClickListener(View view, TreeGroupNode treeGroupNode) {
        TreeActivity.showDeptPopupMenu(activity, view, treeGroupNode);
    }

    @Override
    public void onItemClick(TreeNode treeNode) {
        TreeActivity.onMemberClicked(activity, treeNode);
    }
}
