/*
 * AsyncTaskCallback for BuddyRecommendActivity. A cancelled task only closes the progress dialog;
 * a finished one refreshes the recommend view and then expands every group the adapter reports.
 */
package app.buddy.invite;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;

public final class BuddyRecommendLoadCallback implements AsyncTaskCallback {
    public final BuddyRecommendActivity activity;

    public BuddyRecommendLoadCallback(BuddyRecommendActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onCancel() {
      activity.closeProgressDialog();
    }

    @Override
    public final void onPost() {
      BuddyRecommendActivity activity = this.activity;
      BuddyRecommendActivity.refreshRecommendView(activity);

      for (int i = 0; i < activity.recommendAdapter.getGroupCount(); i++) {
        activity.recommendList.expandGroup(i);
      }
    }
}
