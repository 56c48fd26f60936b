/*
 * Live search for BuddyRecommendActivity: each text change sets the filter on the activity's
 * buddyData, redraws the recommend view and expands every group of the adapter again.
 */
package app.buddy.invite;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;

public final class BuddyRecommendSearchWatcher implements TextWatcher {
  public final BuddyRecommendActivity activity;

  public BuddyRecommendSearchWatcher(BuddyRecommendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    BuddyRecommendActivity activity = this.activity;

    // Only text that starts with a space is trimmed, so " lee " filters on "lee" while "lee "
    // passes unchanged. Empty or null text clears the filter with null, but "  " trims to ""
    // rather than null.
    if ((charSequence != null) && (charSequence.length() > 0))
      if (charSequence.charAt(0) != ' ')
        activity.buddyData.setFiltering(charSequence);
      else
        activity.buddyData.setFiltering(charSequence.toString().trim());
    else {
      activity.buddyData.setFiltering(null);
    }

    BuddyRecommendActivity.refreshRecommendView(activity);

    int j = 0;
    while (j < activity.recommendAdapter.getGroupCount()) {
      activity.recommendList.expandGroup(j);
      j++;
    }
  }
}
