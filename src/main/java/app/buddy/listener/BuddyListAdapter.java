/*
 * Binds a list of BuddyGroup objects to an expandable list and picks the child view by group id.
 * Group -7 gets one child that holds a recommendation ViewPager, group -11 gets invite contact
 * rows, and other groups get buddy rows, with an empty group 0 showing one placeholder row. Group
 * views and buddy rows register this adapter as their listener, so check, expand, profile, gift
 * and menu events come back here. The adapter records the selected group position and forwards
 * expand, menu and gift events to the BuddyGroupActionListener when one is set.
 * notifyDataSetChanged and setBuddies stop recommendation auto-rolling before refreshing, and
 * binding the recommendation child with more than one buddy starts it again.
 */
package app.buddy.listener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.viewpager.widget.ViewPager;

import app.buddy.BuddyGroupChangeListener;
import app.buddy.BuddyGroupItemView;
import app.buddy.BuddyItemListener;
import app.buddy.BuddyItemView;
import app.buddy.invite.BuddyInviteContactItemView;
import app.buddy.invite.InviteBoxSendListener;
import app.file.share.BrariNorUCNavi;
import app.image.BitmapUtil;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

import java.util.ArrayList;

public class BuddyListAdapter extends BaseExpandableListAdapter implements BuddyGroupChangeListener, BuddyItemListener {
    public final Activity activity;
    public final BuddyGroupActionListener listener;
    /**
     * Passed to every group view through setStateOrder when that view is bound.
     */
    public byte order = 1;
    /**
     * Elements are cast to BuddyGroup on each access. getGroupCount treats null as zero groups,
     * and setBuddies never replaces the list with null.
     */
    public ArrayList groups = null;
    /**
     * Passed to each buddy row's updateView and reloaded from settings in notifyDataSetChanged.
     */
    public int textMode = 1;
    /**
     * -1 means no group is highlighted. getGroupView marks the group at this position as selected.
     */
    public int selectedGroupPosition = -1;
    /**
     * Inflated on the first bind of group -7 and returned for every later bind of that group.
     * recommendAdapter is created at the same time.
     */
    public View recommendView = null;
    public RecommendPagerAdapter recommendAdapter;

    public BuddyListAdapter(Activity activity, ArrayList<BuddyGroup> groups, byte order, BuddyGroupActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.setOrder(order);
        // The list is stored as given, so later changes to it appear after the next notify call.
        this.groups = groups;
    }

    /**
     * Reuses convertView only when it is already a BuddyItemView. A new view registers this
     * adapter as its layout listener, while a recycled view keeps the listener it got when it was
     * created. In both cases the buddy and the current textMode are applied before the view is
     * returned.
     */
    public final BuddyItemView bindBuddyView(View buddyItemView, BuddyGroup group, Buddy buddy, boolean lastChild) {
        BuddyItemView itemView;
        if (buddyItemView != null && buddyItemView instanceof BuddyItemView) {
            itemView = (BuddyItemView) buddyItemView;
        } else {
            itemView = new BuddyItemView(this.activity);
            itemView.setBuddyLayoutListener(this);
        }

        itemView.setBuddy(group, buddy);
        itemView.updateView(this.textMode, lastChild);
        return itemView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so they are unique only within one group.
        return (long) childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int groupId = ((BuddyGroup) this.groups.get(groupPosition)).id;
        // Maps group -7 to type 0, -11 to type 1 and every other id to 2, so the list recycles a
        // convertView only into a child of the same kind. getChildTypeCount must stay 3 to cover
        // these values.
        return groupId == -7 ? 0 : (groupId == -11 ? 1 : 2);
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        if (groupPosition >= this.groups.size()) {
            return null;
        } else {
            BuddyGroup group = (BuddyGroup) this.groups.get(groupPosition);
            ArrayList<Buddy> buddies = group.getAllBuddy();
            int groupId = group.id;
            Context context = this.activity;
            // An empty group 0 still has one child (see getChildrenCount). That child is filled
            // with a placeholder Buddy built from a string resource instead of a real entry.
            if (groupId == 0 && buddies.isEmpty()) {
                return this.bindBuddyView(convertView, group, new Buddy(6, "", "", context.getString(2131953664)), lastChild);
            } else if (groupId != -7 && childPosition >= buddies.size()) {
                return null;
            } else {
                groupId = group.id;
                BuddyInviteContactItemView inviteItemView;
                Buddy itemBuddy;
                if (groupId == -7) {
                    // After the first inflation, only the data is swapped into the existing pager
                    // adapter.
                    if (this.recommendView != null) {
                        this.recommendAdapter.setData(buddies);
                    } else {
                        this.recommendView = LayoutInflater.from(this.activity).inflate(2131492926, (ViewGroup) null);
                        if (this.recommendView != null) {
                            ViewPager recommendPager = this.recommendView.findViewById(2131297572);
                             this.recommendAdapter = new RecommendPagerAdapter(this.activity, buddies, recommendPager);
                             recommendPager.setAdapter(this.recommendAdapter);
                            // The multi-page setup runs only at this first inflation. It keeps two
                            // pages alive on each side, starts at the middle of the virtual range,
                            // lets neighbouring pages show through a negative 25dp margin, and
                            // leaves exactly one BuddyPageChangeListener attached.
                            if (buddies.size() > 1) {
                                recommendPager.setOffscreenPageLimit(2);
                                recommendPager.setCurrentItem(this.recommendAdapter.getInitPosition());
                                recommendPager.setPageMargin(-BitmapUtil.convertDipToPixel(this.activity, 25));
                                recommendPager.clearOnPageChangeListeners();
                                recommendPager.addOnPageChangeListener(new BuddyPageChangeListener(this));
                            }
                        }
                    }

                    // Each bind with more than one buddy restarts rolling. startRecommendRolling
                    // cancels the previous timer, so repeated binds leave one timer running.
                    if (buddies.size() > 1) {
                        this.recommendAdapter.startRecommendRolling();
                    }

                    return this.recommendView;
                } else if (group.id == -11){
                    itemBuddy = this.getChild(groupPosition, childPosition);
                    if (itemBuddy != null) {
                        if (convertView != null && convertView instanceof BuddyInviteContactItemView) {
                            inviteItemView = (BuddyInviteContactItemView) convertView;
                        } else {
                            inviteItemView = new BuddyInviteContactItemView(this.activity);
                        }

                        inviteItemView.setBuddy(new BuddyInviteData(itemBuddy.name, itemBuddy.mobile));
                        if (this.activity instanceof InviteBoxSendListener) {
                            inviteItemView.setBuddyInviteLayoutListener((InviteBoxSendListener) this.activity);
                        }

                        return inviteItemView;
                    } else {
                        return null;
                    }
                } else {
                    // Every other group id, including a non-empty group 0, uses a regular buddy
                    // row.
                    return this.bindBuddyView(convertView, group, this.getChild(groupPosition, childPosition), lastChild);
                }
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= this.groups.size()) {
            return 0;
        } else {
            BuddyGroup itemGroup = (BuddyGroup) this.groups.get(groupPosition);
            int groupId = itemGroup.id;
            // Example: group -7 with 5 buddies gives 1, an empty group 0 gives 1 for its
            // placeholder, and group 4 with 3 buddies gives 3.
            return groupId == -7 ? 1 : (groupId == 0 && itemGroup.getBuddySize() == 0 ? 1 : itemGroup.getBuddySize());
        }
    }

    @Override
    public int getGroupCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so hasStableIds reports them as not stable.
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (groupPosition >= this.groups.size()) {
            return null;
        } else {
            BuddyGroup itemGroup = (BuddyGroup) this.groups.get(groupPosition);
            BuddyGroupItemView groupView;
            // Groups only ever use BuddyGroupItemView, so a recycled view is cast without a type
            // check.
            if (convertView == null) {
                groupView = new BuddyGroupItemView(this.activity, false);
            } else {
                groupView = (BuddyGroupItemView) convertView;
            }

            // Every bind resets selection, group, order, mode, position and expand state, because
            // a recycled view may still carry another group's values.
            if (groupPosition == this.selectedGroupPosition) {
                groupView.setSelected(true);
            } else {
                groupView.setSelected(false);
            }

            groupView.setGroup(itemGroup);
            groupView.setStateOrder(this.order);
            groupView.setViewMode(0);
            groupView.setPosition(groupPosition);
            groupView.setExpanded(isExpanded);
            // Registers this adapter so the view's group events reach this adapter's
            // BuddyGroupChangeListener methods.
            groupView.setOnBuddyGroupChangeListener(this);
            groupView.updateView();
            return groupView;
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reads the text mode again so a changed preference shows on the next redraw. Rolling
        // stops so that no timer moves the pager while rows are rebuilt, and the next bind of the
        // recommendation child restarts it.
        this.textMode = SettingsManager.getInstance(this.activity).getPrefFriendListViewTextMode(this.activity);
        if (this.recommendAdapter != null) {
            this.recommendAdapter.stopRecommendRolling();
        }

        super.notifyDataSetChanged();
    }

    /**
     * Buddy check changes need no action in this adapter.
     */
    @Override
    public void onBuddyCheckChanged(View view, int position, boolean isChecked, BuddyGroup group, Buddy buddy) {
    }

    @Override
    public void onBuddyGroupCheckChanged(View view, BuddyGroup group, int position, boolean isChecked) {
        // Only records the position. The highlight appears the next time group views are bound.
        this.selectedGroupPosition = position;
    }

    @Override
    public void onBuddyGroupLayoutChanged(View view, BuddyGroup group, int position, boolean isExpanded) {
        // Without a listener, the selection is also left unchanged.
        if (this.listener == null) {
            return;
        }

        this.selectedGroupPosition = position;
        // Expand changes that arrive through a group view are always reported with byUser set to
        // false.
        this.listener.onGroupExpandChanged(position, isExpanded, false);
    }

    @Override
    public void onOpenBuddyProfile(View view, BuddyGroup group, Buddy buddy) {
        // Linkage-type buddies open the invite screen instead of a profile.
        if (buddy.isLinkageType()) {
            BuddyInviteActivity.gotoBuddyInvite(this.activity);
        } else {
            BrariNorUCNavi.gotoBuddyInfo(this.activity, null, group.id, buddy);
        }
    }

    @Override
    public void onOpenGiftShow(View view, BuddyGroup group, Buddy buddy) {
        if (this.listener == null) {
            return;
        }

        this.listener.onOpenGiftShow(view, group, buddy);
    }

    @Override
    public void openGroupMenu(View view, BuddyGroup group) {
        if (this.listener == null) {
            return;
        }

        this.listener.onGroupMenu(view, group);
    }

    /**
     * A null list keeps the current groups but still refreshes. This method calls the superclass
     * notify directly, so unlike notifyDataSetChanged it does not reload textMode.
     */
    public void setBuddies(ArrayList<BuddyGroup> groups) {
        if (groups != null) {
            this.groups = groups;
        }

        if (recommendAdapter != null) recommendAdapter.stopRecommendRolling();
        super.notifyDataSetChanged();
    }

    public void setOrder(byte order) {
        this.order = order;
    }

    public void setSelectedGroupPosition(int position) {
        this.selectedGroupPosition = position;
    }

    @Override
    public Buddy getChild(int groupPosition, int childPosition) {
        // Returns null for a group or child index past the end. For example, child 2 of a group
        // holding two buddies is null.
        if (groupPosition >= this.groups.size()) return null;
        BuddyGroup groupItem = (BuddyGroup) this.groups.get(groupPosition);
        return childPosition >= groupItem.getAllBuddy().size() ? null : groupItem.getBuddy(childPosition);
    }

    @Override
    public BuddyGroup getGroup(int groupPosition) {
        return groupPosition >= this.groups.size() ? null : (BuddyGroup) this.groups.get(groupPosition);
    }
}
