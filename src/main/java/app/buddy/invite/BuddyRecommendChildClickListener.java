/*
 * Child click handler for BuddyRecommendActivity's expandable list; it hands the tapped group and
 * child positions to openRecommendProfile.
 */
package app.buddy.invite;

import android.view.View;
import android.widget.ExpandableListView;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;

public final class BuddyRecommendChildClickListener implements ExpandableListView.OnChildClickListener {
  public final BuddyRecommendActivity activity;

  public BuddyRecommendChildClickListener(BuddyRecommendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
    BuddyRecommendActivity.openRecommendProfile(this.activity, groupPosition, childPosition);
    // Returning false reports the click as not consumed by this handler.
    return false;
  }
}
