/*
 * Passes each tab selection on the share screen to ShareActivity.applyTabSelection, then stores
 * the tab's label in the activity's pendingText; unselect and reselect are ignored.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.uc3.share.ShareActivity;

public final class ShareTabListener implements TabLayout.OnTabSelectedListener {

	public final ShareActivity activity;

	public ShareTabListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		ShareActivity.applyTabSelection(activity, tab);
		
		// Runs after applyTabSelection, so that call still sees the previous pendingText.
		activity.pendingText = tab.getText();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}
