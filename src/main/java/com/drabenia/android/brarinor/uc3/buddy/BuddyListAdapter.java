/*
 * Drives an expandable buddy list in which each group row stands for a BuddyGroup from the groups
 * list and each child row for one of its buddies. Each row's check mark and lock state are worked
 * out again on every bind, from selectedBuddies (through matchesBuddy) and from the keys of
 * buddyMap. Check changes coming from the row views go to buddyClickListener, and then the whole
 * list is refreshed. The notifyDataSetChanged override reloads textMode from settings first.
 * setBuddies swaps in new data and calls the base refresh, so it keeps the current textMode.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import app.buddy.BuddyGroupChangeListener;
import app.buddy.BuddyGroupItemView;
import app.buddy.BuddyItemListener;
import app.buddy.BuddyItemView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.buddy.listener.BaseBuddyListActivity;
import app.buddy.listener.BuddyClickListener;
import app.buddy.listener.GroupExpandListener;

/**
 * BuddyListAdapter
 * 버디목록 data를 사용하는 adapter
 */
public class BuddyListAdapter extends BaseExpandableListAdapter implements BuddyGroupChangeListener, BuddyItemListener {
    public final GroupExpandListener groupExpandListener;
    public final Context context;
    /**
     * Passed to every row view, and in matchesBuddy it decides whether the group id counts when
     * matching a selection.
     */
    public final byte viewMode;
    /**
     * The default of 1 is always replaced, because the constructor calls setOrder with the value
     * it is given.
     */
    public byte order = 1;        //정렬 순서
    public ArrayList groups = null;
    /**
     * While this is null, no child or group row is ever drawn checked.
     */
    public ArrayList<BuddyListEditActivity.SelectedBuddy> selectedBuddies = null;
    /**
     * Only the keys are read: a buddy whose cmn is a key is drawn locked, and a null map means
     * nothing is locked.
     */
    public HashMap buddyMap = null;
    /**
     * Reloaded from settings by notifyDataSetChanged and passed to every child row in updateView.
     */
    public int textMode = 1;
    /**
     * With -1, no group row is highlighted; the group check callback and the expand callback set
     * it to a group position.
     */
    public int selectedGroup = -1;

    public BuddyClickListener buddyClickListener = null;

    public BuddyListAdapter(Context c, ArrayList<BuddyGroup> groups,
                            byte viewMode, byte order, GroupExpandListener expandListener) {
        super();

        this.context = c;
        this.groupExpandListener = expandListener;
        this.viewMode = viewMode;
        this.setOrder(order);
        this.groups = groups;
    }

    /**
     * In group-select mode a selection matches on cmn alone, so a buddy selected under one group
     * also counts under every other group; in any other mode the group id and the cmn must both
     * match. Any exception, such as a null cmn or a null selection in the second branch, is logged
     * when LOG_ENABLE is set and then treated as no match.
     */
    public final boolean matchesBuddy(BuddyListEditActivity.SelectedBuddy selectedBuddy, int gradID, String cmn) {
        try {

            if (BaseBuddyListActivity.isGroupSelectMode(this.viewMode)) {
                if (selectedBuddy.mBuddy.cmn != null &&
                        selectedBuddy.mBuddy.cmn.compareTo(cmn) == 0
                ) {
                    return true;
                }
            } else {
                if (selectedBuddy.mGroupID == gradID && selectedBuddy.mBuddy.cmn.compareTo(cmn) == 0
                ) {
                    return true;
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // A position past the end gives a null view instead of an IndexOutOfBoundsException.
        if (groupPosition >= this.groups.size()) {
            return null;
        }

        BuddyGroup group = (BuddyGroup) this.groups.get(groupPosition);
        if (childPosition >= group.getAllBuddy().size()) {
            return null;
        }

        Buddy buddy = this.getChild(groupPosition, childPosition);
        BuddyItemView itemView;
        // The adapter is set as the item listener only when a view is created; a recycled view is
        // reused as it is.
        if (convertView == null) {
            itemView = new BuddyItemView(this.context);
            itemView.setBuddyLayoutListener(this);
        } else {
            itemView = (BuddyItemView) convertView;
        }

        itemView.setViewMode(this.viewMode);
        itemView.setBuddy(group, buddy);
        // The row is locked only when its buddy's cmn is a key in buddyMap; a null buddy, a null
        // cmn or a null map all leave it unlocked.
        boolean isLocked = buddy != null && buddy.cmn != null && buddyMap != null && buddyMap.containsKey(buddy.cmn);
        itemView.initLocked(isLocked);

        boolean check = false;
        // Scans the selection and stops at the first entry that matches, so each bind costs up to
        // one pass over selectedBuddies.
        if (buddy != null && buddy.cmn != null && this.selectedBuddies != null) {
            Iterator<BuddyListEditActivity.SelectedBuddy> iterator = this.selectedBuddies.iterator();
            while (iterator.hasNext()) {
                BuddyListEditActivity.SelectedBuddy selected = iterator.next();
                if (this.matchesBuddy(selected, group.id, buddy.cmn)) {
                    check = true;
                    break;
                }
            }
        }

        itemView.setChecked(check);
        itemView.updateView(this.textMode, isLastChild);

        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        if (groupPosition >= this.groups.size()) {
            return 0;
        }

        BuddyGroup group = (BuddyGroup) this.groups.get(groupPosition);
        return group.getBuddySize();
    }

    @Override
    public int getGroupCount() {
        if (this.groups == null) {
            return 0;
        }

        return this.groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (groupPosition >= this.groups.size()) {
            return null;
        }

        BuddyGroup group = (BuddyGroup) this.groups.get(groupPosition);
        boolean checked = false;

        BuddyGroupItemView groupItemView;
        if (convertView == null) {
            groupItemView = new BuddyGroupItemView(context, true);
        } else {
            groupItemView = (BuddyGroupItemView) convertView;
        }

        // Only the row at selectedGroup is highlighted; the else branch clears any highlight left
        // over on a recycled view.
        if (groupPosition == selectedGroup) {
            groupItemView.setSelected(true);
        } else {
            groupItemView.setSelected(false);
        }

        groupItemView.setGroup(group);
        groupItemView.setStateOrder(this.order);
        groupItemView.setViewMode(this.viewMode);
        groupItemView.setPosition(groupPosition);
        groupItemView.setExpanded(isExpanded);

        // The group is locked only if it has at least one buddy and every buddy's cmn is in
        // buddyMap. For example, 3 buddies with only 2 of their cmns as keys gives false. A miss
        // does not end the loop, but once the flag is false it stays false.
        boolean isLocked = false;
        if (group != null && group.getBuddySize() != 0 && buddyMap != null) {
            isLocked = true;
            Iterator<Buddy> itr = group.getAllBuddy().iterator();
            while (itr.hasNext()) {
                Buddy cBuddy = itr.next();
                boolean isLcd = cBuddy != null && cBuddy.cmn != null && buddyMap != null && buddyMap.containsKey(cBuddy.cmn);
                if (!isLcd) {
                    isLocked = false;
                }
            }

        }
        groupItemView.initLocked(isLocked);

        // 그룹 내 모든 버디가 선택된 경우에만 그룹을 체크한다.
        if (group != null && group.getBuddySize() != 0 && this.selectedBuddies != null && this.selectedBuddies.size() != 0) {

            // Starts as checked and ends the loop at the first buddy that no selection matches. In
            // a group of 3 where the second buddy is unselected, the loop stops after the second
            // buddy. An empty group or an empty selection leaves the row unchecked.
            checked = true;
            Iterator<Buddy> itr = (group.getAllBuddy()).iterator();
            while (itr.hasNext() && checked) {
                boolean matched = false;
                Buddy buddy = itr.next();
                for (BuddyListEditActivity.SelectedBuddy selectedBuddy : selectedBuddies) {
                    if (this.matchesBuddy(selectedBuddy, group.id, buddy.cmn)) {
                        matched = true;
                    }
                }
                checked = matched;
            }
        }

        groupItemView.setChecked(checked);
        // Set again on every bind, so a recycled group view always reports back to this adapter.
        groupItemView.setOnBuddyGroupChangeListener(this);
        groupItemView.updateView();

        return groupItemView;
    }

    public void clean() {

    }

    @Override
    public Buddy getChild(int groupPosition, int childPosition) {
        // Uses the same bounds checks as getChildView and returns null out of range; the buddy
        // itself comes from group.getBuddy.
        if (groupPosition >= this.groups.size()) {
            return null;
        }

        BuddyGroup group = (BuddyGroup) this.groups.get(groupPosition);
        if (childPosition >= group.getAllBuddy().size()) {
            return null;
        }

        Buddy buddy = group.getBuddy(childPosition);
        return buddy;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position inside its group, and a group's id is its index in the
        // list.
        return childPosition;
    }

    @Override
    public BuddyGroup getGroup(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < this.groups.size()) {
            return (BuddyGroup) this.groups.get(groupPosition);
        }

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh requested through this method reads the text mode again; the setBuddies
        // methods skip this step by calling the base method directly.
        this.textMode = SettingsManager.getInstance(this.context).getPrefFriendListViewTextMode(this.context);
        super.notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onBuddyCheckChanged(View v, int groupPosition, boolean checked, BuddyGroup group, Buddy buddy) {

        // The listener is told first with the group's id, and then every visible row is rebound
        // from selectedBuddies.
        if (this.buddyClickListener != null) {
            this.buddyClickListener.OnBuddyClicked(checked, group.id, buddy, -1);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void openGroupMenu(View v, BuddyGroup group) {
    }

    @Override
    public void onBuddyGroupCheckChanged(View v, BuddyGroup group, int groupPos, boolean checked) {
        // The group is looked up by position in this adapter's own list, and the group argument is
        // not used; selectedGroup is set after the refresh is requested.
        BuddyGroup buddyGroup = (BuddyGroup) this.groups.get(groupPos);
        if (this.buddyClickListener != null) {
            this.buddyClickListener.OnBuddyGroupClicked(checked, buddyGroup);
        }
        this.notifyDataSetChanged();
        this.selectedGroup = groupPos;
    }

    @Override
    public void onBuddyGroupLayoutChanged(View v, BuddyGroup group, int groupPos, boolean expanded) {

        // With no expand listener the callback is ignored completely, and selectedGroup stays as
        // it was.
        if (this.groupExpandListener == null) {
            return;
        }
        this.selectedGroup = groupPos;
        this.groupExpandListener.onGroupExpandChanged(groupPos, expanded);
    }

    @Override
    public void onOpenBuddyProfile(View v, BuddyGroup group, Buddy buddy) {

    }

    @Override
    public void onOpenGiftShow(View v, BuddyGroup group, Buddy buddy) {

    }

    /**
     * A null groups or selectedBuddies argument keeps the current list. buddyMap is always
     * replaced, so passing null clears every lock.
     */
    public void setBuddies(HashMap<String, BuddyListEditActivity.SelectedBuddy> buddyMap, ArrayList<BuddyGroup> groups,
                           ArrayList<BuddyListEditActivity.SelectedBuddy> selectedBuddies) {
        if (groups != null) {
            this.groups = groups;
        }

        this.buddyMap = buddyMap;
        if (selectedBuddies != null) {
            this.selectedBuddies = selectedBuddies;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Works the same as the three-argument form but leaves the groups list as it is.
     */
    public void setBuddies(HashMap<String, BuddyListEditActivity.SelectedBuddy> buddyMap,
                           ArrayList<BuddyListEditActivity.SelectedBuddy> selectedBuddies) {
        this.buddyMap = buddyMap;
        if (selectedBuddies != null) {
            this.selectedBuddies = selectedBuddies;
        }
        super.notifyDataSetChanged();
    }

    public void setOnBuddyClickListener(BuddyClickListener listener) {
        this.buddyClickListener = listener;
    }

    /**
     * setOrder()
     * 정렬 순서를 설정한다.
     */
    public void setOrder(byte order) {
        this.order = order;
    }
}
