/*
 * Callback given the tree node of a tapped leaf row.
 */
package app.tree.ui;

public interface OnItemClickListener {
    void onItemClick(TreeNode treeItem);
}
