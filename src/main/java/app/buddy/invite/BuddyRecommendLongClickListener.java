/*
 * Long-press handler for BuddyRecommendActivity's list. It passes only the row id to
 * onItemLongPress and returns that result, which tells the list whether the long press was
 * consumed.
 */
package app.buddy.invite;

import android.view.View;
import android.widget.AdapterView;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;

public final class BuddyRecommendLongClickListener implements AdapterView.OnItemLongClickListener {
  public final BuddyRecommendActivity activity;

  public BuddyRecommendLongClickListener(BuddyRecommendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
    BuddyRecommendActivity activity = this.activity;
    return BuddyRecommendActivity.onItemLongPress(activity, l);
  }
}
