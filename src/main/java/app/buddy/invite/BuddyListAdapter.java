/*
 * Shows recommended buddies and invite targets as an expandable list of at most two groups built
 * by setData. Group contents live in groups, which the list reads through getGroupCount,
 * getChildrenCount and getChild. getChildView picks a row view by the child's type and reuses
 * convertView only when it has that type. A row gets a listener from the hosting context only when
 * the context implements the matching interface, and setData rebuilds groups and then notifies the
 * list.
 */
package app.buddy.invite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.buddy.BuddyGroupItemView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.NOBuddyComparator;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

import java.util.ArrayList;
import java.util.Collections;

public class BuddyListAdapter extends BaseExpandableListAdapter {

    /** 그룹 상태 정렬 순서 */
    public final byte stateOrder = -1;

    /** 그룹 표시 형식 */
    public final byte viewMode = -1;

    /** 액티비티 */
    public final Context context; 

    /** 그룹 목록 */
    public final ArrayList<BaseBuddyGroup> groups = new ArrayList<BaseBuddyGroup>();

    /**
     * 생성자 
     * @param context_ 컨텍스트
     */
    public BuddyListAdapter(final Context context_) {
        super();
        this.context = context_;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return this.groups.get(groupPosition).getBuddy(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are plain positions; with hasStableIds false, the list does not rely on them across
        // data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
	    final boolean isLastChild, View convertView, final ViewGroup parent) {

        final BaseBuddyGroup group = this.groups.get(groupPosition);
        if (group == null || childPosition >= group.getBuddySize()) {
            return null;
        }

        final BaseBuddy buddy = group.getBuddy(childPosition);

        if (buddy instanceof RecommendBuddy) {

            // 추천 친구 리스트아이템.
           RecommendBuddyItemView itemView = null;
            // A recycled view of the other row type is not reused, since both row types can appear
            // in one list.
            if (convertView != null && convertView instanceof RecommendBuddyItemView) {
		itemView = (RecommendBuddyItemView) convertView;
            } else {
                itemView = new RecommendBuddyItemView(this.context);
            }

            // Profile display and the add button are turned off for every recommended row in this
            // adapter.
            itemView.setVisibleProfile(false);
            itemView.setBuddy((RecommendBuddy) buddy, isLastChild);
            itemView.setAddBuddyButton(false);

            // Without a RecommendBuddyListener context, no listener is set on the row here.
            if (this.context instanceof RecommendBuddyListener) {
		itemView.setRecommendBuddyListener((RecommendBuddyListener) this.context);
            }

            return itemView;

        } else if (buddy instanceof BuddyInviteData) {

            // 초대 발송 리스트아이템.
            BuddyInviteSendItemView itemView = null;
            if (convertView != null && convertView instanceof BuddyInviteSendItemView) {
        	itemView = (BuddyInviteSendItemView) convertView;
            } else {
                itemView = new BuddyInviteSendItemView(this.context);
            }

            itemView.setBuddy((BuddyInviteData) buddy);

            if (this.context instanceof InviteSendListener) {
        	itemView.setBuddyInviteLayoutListener((InviteSendListener) this.context);
            }

            return itemView;
        }

        return null;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        final BaseBuddyGroup group = this.groups.get(groupPosition);
        if (group != null) {
            return group.getBuddySize();
        }

        return 0;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
	    final ViewGroup parent) {
        final BaseBuddyGroup group = this.groups.get(groupPosition);
        BuddyGroupItemView view = null;
        // Only a new header gets stateOrder and viewMode; a recycled convertView must be a
        // BuddyGroupItemView, or the cast throws.
        if (convertView == null) {
            view = new BuddyGroupItemView(this.context, false);
            view.setStateOrder(this.stateOrder);
            view.setViewMode(this.viewMode);
        } else {
            view = (BuddyGroupItemView) convertView;
	}

        view.setPosition(groupPosition);
        view.setGroup(group);
        view.updateView();

        return view;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
	return true;
    }

    /**
     * 추천 친구와 초대 대상 목록으로 그룹을 구성한다.
     * @param buddies 추천 친구 목록
     * @param selectedBuddies 초대 대상 목록
     */
    public void setData(final ArrayList<RecommendBuddy> buddies,
	    final ArrayList<BuddyInviteData> selectedBuddies) {
        // Old groups are discarded first, so with null buddies the list ends up empty even when
        // selectedBuddies has entries.
        this.groups.clear();

        // 추천 친구 설정
       ArrayList<BaseBuddy> tmpGroupBuddy = null ;
        if (buddies != null) {

            ArrayList<BaseBuddy> newBuddyList = new ArrayList<BaseBuddy>();
            ArrayList<BaseBuddy> oldBuddyList = new ArrayList<BaseBuddy>();

            for (RecommendBuddy buddy : buddies) {
		// Buddies flagged new go to the first group, and setNew(false) is applied to the clone
		// rather than to buddy itself.
		if (buddy.isNew()) {
		    RecommendBuddy newBuddy = buddy.clone();
		    newBuddy.setNew(false);
		    newBuddyList.add(newBuddy);
		} else {
		    oldBuddyList.add(buddy.clone());
		}
	    }

            if (newBuddyList.size() > 0) {
		// 추천 친구 - new
		Collections.sort(newBuddyList, new NOBuddyComparator());
		this.groups.add(new BaseBuddyGroup(-3, this.context
			.getString(R.string.new_recommended_buddies), newBuddyList));
	    }

            tmpGroupBuddy = new ArrayList<BaseBuddy>();
            if (oldBuddyList.size() > 0) {
                tmpGroupBuddy.addAll(oldBuddyList);
            }

            // 초대 발송
           if (selectedBuddies != null && selectedBuddies.size() > 0) {
		tmpGroupBuddy.addAll(selectedBuddies);
	    }
	    
            // No second group is added when both parts are empty.
            if (tmpGroupBuddy.size() > 0) {
                Collections.sort(tmpGroupBuddy, new NOBuddyComparator());
                this.groups.add(new BaseBuddyGroup(-1, this.context
        		.getString(R.string.recommended_buddies), tmpGroupBuddy));
            }
	}

        notifyDataSetChanged();
    }
}
