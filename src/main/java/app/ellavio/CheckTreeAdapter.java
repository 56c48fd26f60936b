/*
 * Runs a checkable department and member tree in a RecyclerView on top of TreeAdapter. Position 0
 * is a search header, groups bind to DeptViewHolder and members bind to TreeItemHolder. Checked
 * members are kept by cmn in checkedCmnList. The department ids shown as fully checked or fully
 * hidden are derived from it into checkedDeptIds and mInvisibleDeptId by walking the tree from
 * rootGroup. The static handleCheckClick changes these sets, recomputes the derived ids, tells the
 * checked listener and redraws the list, while handleDeptMenuClick only passes the menu click on.
 */
package app.ellavio;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.buddy.listener.BaseBuddyListActivity;
import app.tree.sort.TreeGroupNode;
import app.tree.sort.TreeMemberNode;
import app.tree.ui.TreeAdapter;
import app.tree.ui.TreeNode;
import text.hangul.HangulMatcher;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class CheckTreeAdapter extends TreeAdapter {

    /**
     * Left indent for each tree level, in dp. The wider value is used when a department row shows
     * its checkbox and the other when it doesn't, as DeptViewHolder.setView picks.
     */
    public static final int DEPTH_PADDING_DP_CHECKBOX = 58;
    public static final int DEPTH_PADDING_DP_NORMAL = 26;

    /**
     * Passed with the current checked count to BaseBuddyListActivity.isOverSelectedBuddy in
     * handleCheckClick to decide overflow.
     */
    public final int maxSelectCount;
    /**
     * Handed to every row holder; DeptViewHolder shows checkboxes when it is 1 and the menu icon
     * when it is 0.
     */
    public final int viewMode;

    /**
     * Member cmns that a click can't change. They count as selected in isCheckSelected and are
     * skipped by setGroupChecked, and setInvisibleCmnSet merges the hidden cmns into it. Null
     * means nothing is locked.
     */
    public HashSet lockCmnSet = null;
    /**
     * Hidden member cmns, where null means none. A hidden member never stops its group from
     * counting as fully checked.
     */
    public HashSet invisibleCmnSet = null;

    /**
     * Ids of departments whose members, at any depth, are all hidden. setInvisibleCmnSet rebuilds
     * it, and DeptViewHolder uses it to drop those departments' checkboxes.
     */
    public HashSet<Integer> mInvisibleDeptId = new HashSet<Integer>();
    /**
     * Checked member cmns in the order they were added; being a set, it holds each cmn once.
     */
    public LinkedHashSet checkedCmnList = new LinkedHashSet();
    /**
     * Ids of departments whose members are all checked, locked or hidden. updateAllGroupChecked
     * clears and rebuilds it after each check change.
     */
    public final HashSet checkedDeptIds = new HashSet();
    /**
     * Cmns whose checked state changed on the last department checkbox click; it is cleared at the
     * start of each such click.
     */
    public final LinkedHashSet selectedGroupCmnList = new LinkedHashSet();

    /**
     * The first child of the tree given to the constructor, not the tree root itself. It is the
     * depth base for indenting, the start of every recursive walk, and it is re-expanded by
     * collapseAll.
     */
    public final TreeGroupNode rootGroup;
    public String filterText = null;
    /**
     * The single search header holder, created once by onCreateViewHolder and returned for every
     * header request.
     */
    public DeptItemHolder searchViewHolder = null;

    public TreeCheckedClickListener checkedChangeListener = null;
    public TreeDeptMenuClickListener deptMenuClickListener = null;

    public CheckTreeAdapter(int maxSelectCount, int viewMode, TreeGroupNode rootGroup) {
        super(rootGroup);
        this.maxSelectCount = maxSelectCount;
        this.viewMode = viewMode;
        this.rootGroup = (TreeGroupNode) rootGroup.list().get(0);
    }

    @Override
    public final void bindFilterViewHolder(RecyclerView.ViewHolder holder, TreeNode item) {
        // Filter rows show members only; any other node leaves the holder unbound.
        if (item instanceof TreeMemberNode == false) return;

        TreeItemHolder itemHolder = (TreeItemHolder) holder;
        TreeMemberNode memberNode = (TreeMemberNode) item;
        itemHolder.setFilteredView(itemHolder.itemLayout.getContext(), itemHolder, memberNode);
    }

    @Override
    public final void bindGroupViewHolder(RecyclerView.ViewHolder holder, TreeNode item, boolean expanded) {
        if (item instanceof TreeGroupNode == false) return;

        DeptViewHolder deptHolder = (DeptViewHolder) holder;
        TreeGroupNode group = (TreeGroupNode) item;
        // Passes the expanded flag and both derived department id sets, so the row can pick its
        // checkbox visibility and state.
        deptHolder.setView(deptHolder.itemLayout.getContext(), deptHolder, rootGroup, group, expanded, mInvisibleDeptId, checkedDeptIds);
    }

    @Override
    public final void bindChildViewHolder(RecyclerView.ViewHolder holder, TreeNode item) {
        if (item instanceof TreeMemberNode == false) return;

        TreeItemHolder itemHolder = (TreeItemHolder) holder;
        TreeMemberNode memberNode = (TreeMemberNode) item;
        itemHolder.setView(itemHolder.itemLayout.getContext(), itemHolder, rootGroup, memberNode);
    }

    // OVERRIDE: TreeAdapter or RecyclerView.Adapter

    @Override
    public void collapseAll() {
        super.collapseAll();
        // 루트 및 대표그룹은 항상 펼쳐주기
        expand(rootGroup);
    }

    @Override
    public final DeptViewHolder createGroupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ellavio_item_dept, parent, false);
        return new DeptViewHolder(viewMode, itemView, new TreeImageClickRouter(this));
    }

    @Override
    public final TreeItemHolder createChildViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ellavio_item_member, parent, false);
        return new TreeItemHolder(viewMode, itemView, this, new TreeImageClickBinder(this));
    }

    @Override
    public final TreeItemHolder createFilterViewHolder(ViewGroup parent) {
        // Filtered rows reuse the member row layout and holder.
        return createChildViewHolder(parent);
    }

    public int getCheckedCmnCount() {
        return this.checkedCmnList.size();
    }

    public LinkedHashSet<String> getCheckedCmnList() {
        // Returns a shallow copy, so callers can change the result without touching the adapter's
        // own set.
        return (LinkedHashSet<String>) this.checkedCmnList.clone();
    }

    public LinkedHashSet<String> getSelectedGroupCmnList() {
        return (LinkedHashSet<String>) this.selectedGroupCmnList.clone();
    }

    @Override
    public final int getItemViewType(int position) {
        // 첫 항목은 검색 헤더
        if (position == 0) {
            // View type 4 is the search header. onCreateViewHolder and onBindViewHolder route it
            // to DeptItemHolder, so position 0 is never bound as a tree node.
            return 4;
        }
        return super.getItemViewType(position);
    }

    public boolean isCheckSelected(String cmn) {
        // Locked members read as checked even when they were never added to checkedCmnList.
        return this.checkedCmnList.contains(cmn) || isLockCmn(cmn);
    }

    public boolean isInvisibleCmn(String cmn) {
        return this.invisibleCmnSet != null && this.invisibleCmnSet.contains(cmn);
    }

    public boolean isLockCmn(String cmn) {
        return this.lockCmnSet != null && this.lockCmnSet.contains(cmn);
    }

    @Override
    public final boolean filter(TreeNode item) {
        // Only members are matched against the filter. Any space-separated token that matches the
        // name (through HangulMatcher or as a substring), phone, mobile, email or user id keeps the
        // member. Null contact fields are skipped, but name is read without a null check.
        if (item.isGroup() == false && TextUtils.isEmpty(this.filterText) == false) {
            TreeMemberNode memberNode = (TreeMemberNode) item;
            TreeMemberProfile profile = memberNode.treeMember;
            String name = profile.name;
            String phone = profile.telephone;
            String mobile = profile.mobile;
            String email = profile.email;
            String id = profile.userId;
            // Example: the filter text "kim  010" splits into "kim", "" and "010". The empty token
            // is skipped, and the member is kept if either remaining token matches.
            String[] filterTextArray = this.filterText.split(" ");

            for (String filter : filterTextArray) {
                if (filter.isEmpty()) {
                    continue;
                }
                if (HangulMatcher.isMatch(name, filter) || name.contains(filter)) {
                    return true;
                }
                if (phone != null && phone.contains(filter)) {
                    return true;
                }
                if (mobile != null && mobile.contains(filter)) {
                    return true;
                }
                if (email != null && email.contains(filter)) {
                    return true;
                }
                if (id != null && id.contains(filter)) {
                    return true;
                }
            }
        } else if (this.rootGroup == item) {
            return true;
        }

        return false;
    }

    /**
     * Recursively sets every unlocked member under group to checked or unchecked. Only the cmns
     * whose state actually changed are added to outputList. Example: checking a group of A, B
     * (already checked) and a locked C adds only A, both to checkedCmnList and to outputList.
     */
    public final void setGroupChecked(TreeGroupNode group, boolean checked, LinkedHashSet outputList) {
        Collection items = group.list();
        Iterator iterator = items.iterator();

        while (true) {
            while (iterator.hasNext()) {
                TreeNode item = (TreeNode) iterator.next();
                if (item.isGroup()) {
                    this.setGroupChecked((TreeGroupNode) item, checked, outputList);
                } else {
                    String cmn = ((TreeMemberNode) item).treeMember.cmn;
                    if (!this.isLockCmn(cmn)) {
                        if (checked) {
                            if (this.checkedCmnList.add(cmn)) {
                                outputList.add(cmn);
                            }
                        } else if (this.checkedCmnList.remove(cmn)) {
                            outputList.add(cmn);
                        }
                    }
                }
            }

            return;
        }
    }

    @Override
    public int notifyFilterChanged(boolean expandAll) {
        int results = super.notifyFilterChanged(expandAll);
        // DeptItemHolder 항목은 제외 합니다.
        return results > 0 ? results - 1 : results;
    }

    /**
     * Returns true when every member at any depth is hidden, and an empty group counts as true.
     * All children are visited without stopping early, so each fully hidden subgroup that has a
     * treeDept gets its id added to mInvisibleDeptId along the way.
     */
    public final boolean isGroupAllInvisible(TreeGroupNode group) {
        boolean allChecked = true;
        Collection items = group.list();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            TreeNode item = (TreeNode) iterator.next();
            if (item.isGroup()) {
                boolean allItemChecked = isGroupAllInvisible((TreeGroupNode) item);
                if (!allItemChecked) {
                    allChecked = false;
                }
            } else {
                String cmn = ((TreeMemberNode) item).treeMember.cmn;
                if (!isInvisibleCmn(cmn)) {
                    allChecked = false;
                }
            }
        }
        if (allChecked && group.treeDept != null) {
            mInvisibleDeptId.add(group.treeDept.deptId);
        }
        return allChecked;
    }

    /**
     * Same walk as isGroupAllInvisible, but a member passes when it is checked, locked or hidden.
     * Each fully checked department met on the way is added to checkedDeptIds. Ids are only ever
     * added here, so callers clear the set first, as updateAllGroupChecked does.
     */
    public final boolean isGroupAllChecked(TreeGroupNode group) {
        boolean allChecked = true;
        Collection items = group.list();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            TreeNode item = (TreeNode) iterator.next();
            if (item.isGroup()) {
                boolean allItemChecked = this.isGroupAllChecked((TreeGroupNode) item);
                if (!allItemChecked) {
                    allChecked = false;
                }
            } else {
                String cmn = ((TreeMemberNode) item).treeMember.cmn;
                if (!isCheckSelected(cmn) && !isInvisibleCmn(cmn)) {
                    allChecked = false;
                }
            }
        }
        if (allChecked && group.treeDept != null) {
            this.checkedDeptIds.add(group.treeDept.deptId);
        }
        return allChecked;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the header row is bound here; every tree row goes through TreeAdapter's binding.
        if (holder.getItemViewType() != 4) {
            super.onBindViewHolder(holder, position);
            return;
        }
        DeptItemHolder deptItemHolder = (DeptItemHolder) holder;
        deptItemHolder.setView(deptItemHolder, rootGroup, this.filterText, this.mInvisibleDeptId, this.checkedDeptIds);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            // The header holder is inflated once and then reused.
            if (searchViewHolder == null) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ellavio_item_dept_search, parent, false);
                searchViewHolder = new DeptItemHolder(this.viewMode, itemView, new TreeImageClickForwarder(this));
            }
            return searchViewHolder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setCheckedCmnList(LinkedHashSet<String> checkedCmnList) {
        // Stores the given set itself rather than a copy, so later changes made through either
        // reference are shared. The department ids derived from it are not recomputed here.
        this.checkedCmnList = checkedCmnList;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void setInvisibleCmnSet(HashSet<String> set) {
        // Call setLockCmnSet first: the hidden cmns are merged into the lock set only when one is
        // already set. That merge is what makes hidden members read as selected and keeps
        // setGroupChecked from changing them.
        this.invisibleCmnSet = set;

        if (lockCmnSet != null) {
            lockCmnSet.addAll(invisibleCmnSet);
        }
        // Cleared before the walk, because isGroupAllInvisible only adds ids.
        mInvisibleDeptId.clear();
        isGroupAllInvisible(rootGroup);
    }

    public void setLockCmnSet(HashSet<String> set) {
        this.lockCmnSet = set;
    }

    public void setOnCheckedChangedListener(TreeCheckedClickListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnDeptMenuClickListener(TreeDeptMenuClickListener listener) {
        this.deptMenuClickListener = listener;
    }

    /**
     * Expands every ancestor of item, outermost first, because the recursion reaches the top
     * before any expand call runs. The item itself is not expanded.
     */
    public void expandTreeItem(TreeNode item) {
        TreeNode parent = item.getParent();
        if (parent != null) {
            this.expandTreeItem(parent);
            this.expand(parent);
        }
    }

    public void updateAllGroupChecked() {
        this.checkedDeptIds.clear();
        this.isGroupAllChecked(this.rootGroup);
    }

    /**
     * Handles a checkbox click. The tag holds the node the row holder set, and a null tag, as on a
     * row with no checkbox, does nothing. In select mode 1 a group click toggles all its members
     * and a member click toggles one, both bounded by maxSelectCount; in mode 2 the clicked member
     * becomes the only checked one.
     */
    public static void handleCheckClick(CheckTreeAdapter adapter, CheckBox checkBox) {
        Object tag = checkBox.getTag();
        if (tag != null) {
            boolean overflow = false;
            if (adapter.selectMode == 1) {
                int oldAdapterTotalCount = adapter.getCheckedCmnCount();
                int maxSelected;
                if (tag instanceof TreeGroupNode) {
                    TreeGroupNode groupNode = (TreeGroupNode) tag;
                    int deptId = groupNode.treeDept.deptId;
                    // A department counts as fully checked when its id is in checkedDeptIds. A
                    // click on such a group unchecks its members; otherwise the click checks them.
                    boolean isGroupAllChecked = adapter.checkedDeptIds.contains(deptId);
                    LinkedHashSet outputList = adapter.selectedGroupCmnList;
                    outputList.clear();
                    adapter.setGroupChecked(groupNode, !isGroupAllChecked, outputList);
                    if (!isGroupAllChecked) {
                        maxSelected = adapter.maxSelectCount;
                        int newAdapterTotalCount = adapter.getCheckedCmnCount();
                        // The count is read after the group's members were added, so this check
                        // covers the whole group at once.
                        if (BaseBuddyListActivity.isOverSelectedBuddy(maxSelected, newAdapterTotalCount, false)) {
                            // 최대 선택 수 초과 시 이번에 추가된 항목을 되돌림
                            adapter.checkedCmnList.removeAll(outputList);
                            overflow = true;
                        } else {
                            adapter.updateAllGroupChecked();
                        }
                    } else {
                        adapter.updateAllGroupChecked();
                    }
                } else if (tag instanceof TreeMemberNode) {
                    TreeMemberNode memberNode = (TreeMemberNode) tag;
                    String memberCmn = memberNode.treeMember.cmn;
                    // A locked member doesn't change and reports no overflow.
                    if (adapter.isLockCmn(memberCmn)) {
                        overflow = false;
                    } else {
                        boolean isMemberChecked = adapter.checkedCmnList.contains(memberCmn);
                        if (!isMemberChecked) {
                            maxSelected = adapter.maxSelectCount;
                            // Here the count is read before the member is added.
                            int newAdapterTotalCount = adapter.getCheckedCmnCount();
                            if (BaseBuddyListActivity.isOverSelectedBuddy(maxSelected, newAdapterTotalCount, false)) {
                                overflow = true;
                            } else {
                                adapter.checkedCmnList.add(memberCmn);
                                adapter.updateAllGroupChecked();
                            }
                        } else {
                            adapter.checkedCmnList.remove(memberCmn);
                            adapter.updateAllGroupChecked();
                        }
                    }
                }
                if (adapter.checkedChangeListener != null) {
                    // The changed flag is true only when the checked count moved. A group click
                    // whose additions were all rolled back reports changed false with overflow
                    // true.
                    adapter.checkedChangeListener.onCheckedClick(checkBox, oldAdapterTotalCount != adapter.getCheckedCmnCount(), overflow);
                }
            } else if (adapter.selectMode == 2 && tag instanceof TreeMemberNode) {
                // In single-select mode there is no limit check and no listener call.
                adapter.checkedCmnList.clear();
                adapter.checkedCmnList.add(((TreeMemberNode) tag).cmn);
            }
            // Each handled click redraws all rows, so group checkboxes follow the new sets.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The menu icon's tag is the group only in view mode 0, as DeptViewHolder.setView sets it;
     * otherwise the tag is null and the click is ignored.
     */
    public static void handleDeptMenuClick(CheckTreeAdapter adapter, View v) {
        Object tag = v.getTag();
        if (tag != null) {
            if (adapter.deptMenuClickListener != null) {
                TreeGroupNode groupNode = (TreeGroupNode) tag;
                adapter.deptMenuClickListener.onDeptMenuClickListener(v, groupNode);
            }
        }
    }
}
