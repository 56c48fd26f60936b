/*
 * Node contract used by the tree adapter: child list, group flag and parent, plus helpers for
 * depth and leaf count.
 */
package app.tree.ui;

import java.util.ArrayList;

public abstract class TreeNode {
    public abstract ArrayList<TreeNode> list();

    public abstract boolean isGroup();

    public abstract TreeNode getParent();

    public int getDepth(TreeNode root) {
        int depth = 0;
        // Counts ancestors below root: a direct child of root has depth 0 and a grandchild 1; if
        // root is not an ancestor, all ancestors are counted.
        for (TreeNode parent = getParent(); parent != null && root != parent; parent = parent.getParent()) {
            depth++;
        }
        return depth;
    }

    public int getItemCount() {
        int count = 0;
        ArrayList<TreeNode> items = list();
        if (items == null) {
            return 0;
        }
        for (TreeNode item : items) {
            // Groups add their own leaf counts instead of 1, so only leaves are counted; a group
            // with a null list adds 0.
            if (item.isGroup()) {
                count += item.getItemCount();
            } else {
                count++;
            }
        }
        return count;
    }
}
