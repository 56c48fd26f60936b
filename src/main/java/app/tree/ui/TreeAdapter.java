/*
 * Shows a tree of TreeNode items as a flat RecyclerView list in which groups expand and collapse,
 * plus a filter mode that lists matching nodes from all depths. visibleItems holds the rows in
 * display order, starting with the root's direct children. expandedItems holds the open groups.
 * expand splices a group's children, and those of already-open sub-groups, in after it, and
 * collapse removes them again. In filter mode, filteredItems takes over counting, view types and
 * binding. Every row shares a TreeItemClickListener that reads the position tag set when the row
 * is bound.
 */
package app.tree.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.ellavio.DeptViewHolder;
import app.ellavio.TreeItemHolder;

public abstract class TreeAdapter extends RecyclerView.Adapter {
    /**
     * Values for selectMode; here selectMode is only stored and followed by a redraw.
     */
    public static final int CHECK = 1;
    public static final int NORMAL = 0;
    public static final int SELECT = 2;
    public OnItemClickListener itemClickListener = null;
    public int selectMode = 0;
    public final TreeItemClickListener clickListener = new TreeItemClickListener(this);
    /**
     * Open groups; this set can include groups currently hidden under a closed ancestor.
     */
    public final HashSet<TreeNode> expandedItems = new HashSet<>();
    public boolean filterMode = false;
    /**
     * null whenever filter mode is off.
     */
    public ArrayList<TreeNode> filteredItems = null;
    public final TreeNode rootItem;
    public ArrayList<TreeNode> visibleItems = null;

    public abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, TreeNode item);

    public abstract void bindFilterViewHolder(RecyclerView.ViewHolder holder, TreeNode item);

    public abstract void bindGroupViewHolder(RecyclerView.ViewHolder holder, TreeNode item, boolean expanded);

    public abstract TreeItemHolder createChildViewHolder(ViewGroup parent);

    public abstract TreeItemHolder createFilterViewHolder(ViewGroup parent);

    public abstract DeptViewHolder createGroupViewHolder(ViewGroup parent);

    public TreeAdapter(TreeNode treeItem) {
        this.rootItem = treeItem;
        // A copy, so expanding and collapsing never alter the root's own child list; the root
        // itself is never a row.
        this.visibleItems = (ArrayList) treeItem.list().clone();
    }

    public void setOnItemClickListener(OnItemClickListener eventListener) {
        this.itemClickListener = eventListener;
    }

    public final void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public final HashSet<TreeNode> getExpandedSet() {
        return this.expandedItems;
    }

    public final void setExpandedSet(HashSet<TreeNode> expandedSet) {
        // Copied first because the argument may be expandedItems itself, which is cleared next.
        HashSet<TreeNode> wanted = new HashSet<>(expandedSet);
        this.expandedItems.clear();
        // Collapsing everything leaves only the root's direct children visible.
        for (TreeNode child : this.rootItem.list()) {
            removeChildren(child);
        }
        Iterator<TreeNode> it = wanted.iterator();
        while (it.hasNext()) {
            TreeNode item = it.next();
            // A group hidden under closed ancestors has indexOf -1, so its ancestors are opened
            // first; otherwise its children would be inserted at row 0.
            if (this.visibleItems.indexOf(item) == -1) {
                expandParentItem(item);
            }
            expand(item);
        }
    }

    public void expandAll() {
        expandChildren(this.rootItem);
    }

    public final void expandChildren(TreeNode item) {
        // Each group is opened before its sub-groups are visited, so every sub-group is already
        // visible when its turn comes.
        for (TreeNode treeItem : item.list()) {
            if (treeItem.isGroup()) {
                expand(treeItem);
                expandChildren(treeItem);
            }
        }
    }

    public final void expandParentItem(TreeNode item) {
        TreeNode parent = item.getParent();
        if (parent != null) {
            // Ancestors are opened from the top down, so each one is visible before it is
            // expanded.
            expandParentItem(parent);
            expand(parent);
        }
    }

    public void collapseAll() {
        this.expandedItems.clear();
        for (TreeNode child : this.rootItem.list()) {
            removeChildren(child);
        }
        notifyDataSetChanged();
    }

    public final void removeChildren(TreeNode item) {
        for (TreeNode removedItem : item.list()) {
            // remove returns false for rows already hidden, so their subtrees are not searched.
            boolean existItem = this.visibleItems.remove(removedItem);
            if (removedItem.isGroup() && existItem) {
                removeChildren(removedItem);
            }
        }
    }

    public final void expand(TreeNode item) {
        // Leaves and open groups are ignored, so a repeated call never inserts rows twice.
        if (item.isGroup() && !this.expandedItems.contains(item)) {
            // Locks on the class object, which every adapter instance shares, like collapse and
            // getItemCount.
            synchronized (TreeAdapter.class) {
                // Example: a group at row 3 with children a and b, where b is open with child c,
                // yields a at 4, b at 5 and c at 6.
                insertChildren(this.visibleItems.indexOf(item) + 1, item);
                this.expandedItems.add(item);
            }
            notifyDataSetChanged();
        }
    }

    /** Inserts the children of an item, and those of its expanded sub-groups, and returns how many rows were added. */
    public final int insertChildren(int insertIndex, TreeNode item) {
        // The root has no parent, so nothing is inserted for it; this keeps expandParentItem,
        // which climbs to the root, from duplicating the top-level rows.
        if (item.getParent() == null) {
            return 0;
        }
        int inserted = 0;
        for (TreeNode node : item.list()) {
            this.visibleItems.add(insertIndex + inserted, node);
            inserted++;
            if (node.isGroup() && this.expandedItems.contains(node)) {
                // inserted tracks the running offset, so nested rows land under their parent and
                // before the next sibling.
                inserted += insertChildren(insertIndex + inserted, node);
            }
        }
        return inserted;
    }

    public final void collapse(TreeNode item) {
        synchronized (TreeAdapter.class) {
            removeChildren(item);
            // Only this item leaves expandedItems; open descendants stay recorded and reopen with
            // it on the next expand.
            this.expandedItems.remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * The default accepts every node, so filter mode lists the whole tree flattened; overriding it
     * narrows the list.
     */
    public boolean filter(TreeNode item) {
        return true;
    }

    /**
     * Visits nodes in pre-order at every depth, ignoring expansion; a group's children are
     * searched even when the group itself is rejected.
     */
    public final void filterChildren(TreeNode item) {
        for (TreeNode treeItem : item.list()) {
            if (filter(treeItem)) {
                this.filteredItems.add(treeItem);
            }
            if (treeItem.isGroup()) {
                filterChildren(treeItem);
            }
        }
    }

    /**
     * Turning the mode on rebuilds the matches from scratch and returns how many there are;
     * turning it off returns -1.
     */
    public int notifyFilterChanged(boolean modeOn) {
        synchronized (this) {
            if (modeOn) {
                this.filteredItems = new ArrayList<>();
                filterChildren(this.rootItem);
            } else {
                this.filteredItems = null;
            }
            this.filterMode = modeOn;
        }
        notifyDataSetChanged();
        ArrayList<TreeNode> arrayList = this.filteredItems;
        if (arrayList != null) {
            return arrayList.size();
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 1, 2 and 3 are group, child and filter rows from getItemViewType; any other type
        // yields null.
        if (viewType == 1) {
            viewHolder = createGroupViewHolder(parent);
        } else if (viewType == 2) {
            viewHolder = createChildViewHolder(parent);
        } else if (viewType != 3) {
            return null;
        } else {
            viewHolder = createFilterViewHolder(parent);
        }
        // One listener serves every row; it finds the node through the position tag set in
        // onBindViewHolder.
        viewHolder.itemView.setOnClickListener(this.clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            return;
        }
        if (viewType == 1) {
            TreeNode treeItem = this.visibleItems.get(position);
            if (treeItem != null) {
                // Passes whether the group is currently open.
                bindGroupViewHolder(holder, treeItem, this.expandedItems.contains(treeItem));
            }
        } else if (viewType == 2) {
            TreeNode treeItem2 = this.visibleItems.get(position);
            if (treeItem2 != null) {
                bindChildViewHolder(holder, treeItem2);
            }
        } else if (viewType == 3) {
            TreeNode treeItem3 = this.filteredItems.get(position);
            if (treeItem3 != null) {
                bindFilterViewHolder(holder, treeItem3);
            }
        }
        View view = holder.itemView;
        if (view != null) {
            // TreeItemClickListener reads this boxed position back to find the node.
            view.setTag(Integer.valueOf(position));
        }
    }

    @Override
    public final int getItemCount() {
        int size;
        synchronized (TreeAdapter.class) {
            // Counts whichever list is shown: visibleItems normally, filteredItems in filter mode.
            size = !this.filterMode ? this.visibleItems.size() : this.filteredItems.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int pos) {
        // Every filter row uses one type, whether it is a group or a leaf.
        if (this.filterMode) {
            return 3;
        }
        TreeNode item = this.visibleItems.get(pos);
        if (item != null && item.isGroup()) {
            return 1;
        }
        return 2;
    }
}
