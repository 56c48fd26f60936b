/*
 * Callback for a department menu click, given the view and its tree group node.
 */
package app.ellavio;

import android.view.View;

import app.tree.sort.TreeGroupNode;

public interface TreeDeptMenuClickListener {
    void onDeptMenuClickListener(View view, TreeGroupNode treeGroupNode);
}
