/*
 * Receives the tapped add button and the row's buddy from RecommendBuddyItemView.
 */
package app.buddy.invite;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;

public interface RecommendBuddyListener {
  void onAddRecommendBuddy(View view, RecommendBuddy recommendBuddy);
}
