/*
 * Expandable list adapter with up to two groups: recommended buddies first, then invite entries,
 * with each group present only when its list is non-empty. Every lookup by position uses one rule:
 * group 0 is the recommend list when that list has entries, otherwise it is the invite list. Child
 * views are built per item type, and the listeners come from the context when it implements the
 * matching interface. Callers replace both lists together through setData.
 */
package app.buddy.invite;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.image.BitmapUtil;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

import java.util.ArrayList;

public class RecommendBuddyAdapter extends BaseExpandableListAdapter {
  public final Context context;

  public ArrayList recommendList = null;
  public ArrayList inviteList = null;
  /**
   * When false, group headers are replaced by empty placeholder views.
   */
  public boolean groupVisible = true;

  public RecommendBuddyAdapter(Context context) {
    this.context = context;
  }

  /**
   * getChild and getGroup return null and every id is 0; views are built straight from the lists.
   */
  public Object getChild(int groupPosition, int childPosition) {
    return null;
  }

  public long getChildId(int groupPosition, int childPosition) {
    return 0L;
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    // Group 1 exists only when both lists are non-empty, so falling back to inviteList covers
    // group 1 and also group 0 when there are no recommendations.
    ArrayList list = (groupPosition == 0) && (this.recommendList != null) && (this.recommendList.size() > 0) ? this.recommendList : this.inviteList;

    BaseBuddy buddy = (BaseBuddy)list.get(childPosition);

    if ((buddy instanceof RecommendBuddy)) {
      RecommendBuddyItemView recommendItemView;

      // A recycled view can come from either group, so convertView is reused only when it is
      // already the matching row class.
      if ((convertView != null) && ((convertView instanceof RecommendBuddyItemView)))
        recommendItemView = (RecommendBuddyItemView)convertView;
      else {
        recommendItemView = new RecommendBuddyItemView(this.context);
      }

      recommendItemView.setBuddy((RecommendBuddy)buddy);
      // When the context does not implement RecommendBuddyListener, a reused row keeps whatever
      // listener it already had.
      if ((this.context instanceof RecommendBuddyListener))
        recommendItemView.setRecommendBuddyListener((RecommendBuddyListener)this.context);

      return recommendItemView;
    }if ((buddy instanceof BuddyInviteData)) {
      BuddyInviteSendItemView sendItemView;

      if ((convertView != null) && ((convertView instanceof BuddyInviteSendItemView)))
        sendItemView = (BuddyInviteSendItemView)convertView;
      else {
        sendItemView = new BuddyInviteSendItemView(this.context);
      }

      sendItemView.setBuddy((BuddyInviteData)buddy);
      if ((this.context instanceof InviteSendListener))
        sendItemView.setBuddyInviteLayoutListener((InviteSendListener)this.context);

      return sendItemView;
    }

    return null;
  }

  public int getChildrenCount(int groupPosition)
  {
    ArrayList list;

    // With 3 recommends and 5 invites, group 0 has 3 children and group 1 has 5; with no
    // recommends and 5 invites, the single group 0 has 5.
    if ((groupPosition == 0) && (this.recommendList != null) && (this.recommendList.size() > 0)) {
      list = this.recommendList;
    } else {
      list = this.inviteList;
    }

    if (list != null) {
      return list.size();
    }
    return 0;
  }

  public Object getGroup(int groupPosition) {
    return null;
  }

  public int getGroupCount() {
    int i = 0;

    // Yields 0, 1 or 2; a null or empty list adds no group.
    if ((this.recommendList != null) && (this.recommendList.size() > 0)) {
      i++;
    }
    if ((this.inviteList != null) && (this.inviteList.size() > 0)) {
      i++;
    }
    return i;
  }

  public long getGroupId(int groupPosition) {
    return 0L;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    if (!this.groupVisible) {
      return new View(this.context);
    }
    TextView header;

    if ((convertView != null) && ((convertView instanceof TextView)))
      header = (TextView)convertView;
    else {
      // Styling is applied only when a header is created; a recycled header keeps it and only its
      // text changes.
      header = new TextView(this.context);
      header.setBackgroundResource(2131232495);
      header.setGravity(Gravity.CENTER_VERTICAL);
      header.setPadding(BitmapUtil.convertDipToPixel(this.context, 14), 0, 0, 0);
      header.setTextColor(this.context.getResources().getColor(2131100824));
      header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
    }

    // Uses the same group 0 rule as getChildrenCount to choose between the two header strings.
    if ((groupPosition == 0) && (this.recommendList != null) && (this.recommendList.size() > 0))
      header.setText(this.context.getString(2131953679));
    else {
      header.setText(this.context.getString(2131953678));
    }

    return header;
  }

  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  public void setData(ArrayList<RecommendBuddy> recommends, ArrayList<BuddyInviteData> invites) {
    this.recommendList = recommends;
    this.inviteList = invites;

    // Makes the list ask again for group and child counts.
    notifyDataSetChanged();
  }

  /**
   * Only stores the flag; the change takes effect when the list next requests group views.
   */
  public void setGroupVisibility(boolean visible) {
    this.groupVisible = visible;
  }
}
