/*
 * Handles taps on tree rows. It maps the tapped view back to a node through the position tag the
 * adapter set at bind time. It then toggles a group open or closed, or passes a leaf to the
 * adapter's OnItemClickListener.
 */
package app.tree.ui;

import android.view.View;

public final class TreeItemClickListener implements View.OnClickListener {
    public final TreeAdapter adapter;

    public TreeItemClickListener(TreeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TreeNode findItem;
        int position = (Integer) view.getTag();
        if (position > 0) {
            // Reads from whichever list the adapter is currently showing.
            if (!this.adapter.filterMode) {
                findItem = this.adapter.visibleItems.get(position);
            } else {
                findItem = this.adapter.filteredItems.get(position);
            }
            if (findItem != null) {
                if (findItem.isGroup()) {
                    // Open groups collapse and closed ones expand, and both redraw the list.
                    if (this.adapter.expandedItems.contains(findItem)) {
                        this.adapter.collapse(findItem);
                    } else {
                        this.adapter.expand(findItem);
                    }
                } else if (this.adapter.itemClickListener != null) {
                    OnItemClickListener onItemClickListener = this.adapter.itemClickListener;
                    onItemClickListener.onItemClick(findItem);
                }
            }
        }
    }
}
