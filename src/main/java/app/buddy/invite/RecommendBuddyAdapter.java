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

/**
 * Two groups: recommendations, then invites. An empty or null recommend list drops out, and the
 * invite list becomes group 0.
 */
public class RecommendBuddyAdapter extends BaseExpandableListAdapter {
  public final Context context;

  public ArrayList recommendList = null;
  public ArrayList inviteList = null;
  public boolean groupVisible = true;

  public RecommendBuddyAdapter(Context paramContext) {
    this.context = paramContext;
  }

  public Object getChild(int paramInt1, int paramInt2) {
    return null;
  }

  public long getChildId(int paramInt1, int paramInt2) {
    return 0L;
  }

  public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
    // Group 0 maps to recommendations only when that list is non-empty. For example, with 0
    // recommendations and 3 invites, group 0 is the invite list with 3 rows.
    ArrayList localArrayList = (paramInt1 == 0) && (this.recommendList != null) && (this.recommendList.size() > 0) ? this.recommendList : this.inviteList;

    BaseBuddy localBaseBuddy = (BaseBuddy)localArrayList.get(paramInt2);

    // Recycled rows are reused only when their type matches the item. Other item types get null.
    if ((localBaseBuddy instanceof RecommendBuddy)) {
      RecommendBuddyItemView localRecommendBuddyItemView;

      if ((paramView != null) && ((paramView instanceof RecommendBuddyItemView)))
        localRecommendBuddyItemView = (RecommendBuddyItemView)paramView;
      else {
        localRecommendBuddyItemView = new RecommendBuddyItemView(this.context);
      }

      localRecommendBuddyItemView.setBuddy((RecommendBuddy)localBaseBuddy);
      // The listener is wired only when the context implements the interface.
      if ((this.context instanceof RecommendBuddyListener))
        localRecommendBuddyItemView.setRecommendBuddyListener((RecommendBuddyListener)this.context);

      return localRecommendBuddyItemView;
    }if ((localBaseBuddy instanceof BuddyInviteData)) {
      BuddyInviteSendItemView localBuddyInviteSendItemView;

      if ((paramView != null) && ((paramView instanceof BuddyInviteSendItemView)))
        localBuddyInviteSendItemView = (BuddyInviteSendItemView)paramView;
      else {
        localBuddyInviteSendItemView = new BuddyInviteSendItemView(this.context);
      }

      localBuddyInviteSendItemView.setBuddy((BuddyInviteData)localBaseBuddy);
      if ((this.context instanceof InviteSendListener))
        localBuddyInviteSendItemView.setBuddyInviteLayoutListener((InviteSendListener)this.context);

      return localBuddyInviteSendItemView;
    }

    return null;
  }

  public int getChildrenCount(int paramInt)
  {
    ArrayList localArrayList;

    // Must pick the list the same way as getChildView, or the child counts and rows would
    // disagree.
    if ((paramInt == 0) && (this.recommendList != null) && (this.recommendList.size() > 0)) {
      localArrayList = this.recommendList;
    } else {
      localArrayList = this.inviteList;
    }

    if (localArrayList != null) {
      return localArrayList.size();
    }
    return 0;
  }

  public Object getGroup(int paramInt) {
    return null;
  }

  /**
   * Counts only non-empty lists, so the result is 0, 1 or 2.
   */
  public int getGroupCount() {
    int i = 0;

    if ((this.recommendList != null) && (this.recommendList.size() > 0)) {
      i++;
    }
    if ((this.inviteList != null) && (this.inviteList.size() > 0)) {
      i++;
    }
    return i;
  }

  public long getGroupId(int paramInt) {
    return 0L;
  }

  public View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
    // With headers hidden, a blank view is returned each time and is never recycled.
    if (!this.groupVisible) {
      return new View(this.context);
    }
    TextView localTextView;

    if ((paramView != null) && ((paramView instanceof TextView)))
      localTextView = (TextView)paramView;
    else {
      // The header is styled only when first created. Recycled TextViews keep their styling.
      localTextView = new TextView(this.context);
      localTextView.setBackgroundResource(2131232495);
      localTextView.setGravity(Gravity.CENTER_VERTICAL);
      localTextView.setPadding(BitmapUtil.convertDipToPixel(this.context, 14), 0, 0, 0);
      localTextView.setTextColor(this.context.getResources().getColor(2131100824));
      // The size is in scale-independent pixels, so it follows the user's font scale.
      localTextView.setTextSize(2, 11.0F);
    }

    // The header text follows the same group-0 rule as the children.
    if ((paramInt == 0) && (this.recommendList != null) && (this.recommendList.size() > 0))
      localTextView.setText(this.context.getString(2131953679));
    else {
      localTextView.setText(this.context.getString(2131953678));
    }

    return localTextView;
  }

  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int paramInt1, int paramInt2) {
    return true;
  }

  public void setData(ArrayList<RecommendBuddy> paramArrayList, ArrayList<BuddyInviteData> paramArrayList1) {
    // Stores the given lists; callers should not change them after this without calling setData
    // again.
    this.recommendList = paramArrayList;
    this.inviteList = paramArrayList1;

    notifyDataSetChanged();
  }

  public void setGroupVisibility(boolean paramBoolean) {
    // Takes effect only when the list redraws, because no change is announced here.
    this.groupVisible = paramBoolean;
  }
}
