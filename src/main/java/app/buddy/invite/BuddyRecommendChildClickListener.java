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
  public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long l) {
    BuddyRecommendActivity.openRecommendProfile(this.activity, i, i2);
    // Returns false, so the list view still treats the click as unhandled.
    return false;
  }
}
