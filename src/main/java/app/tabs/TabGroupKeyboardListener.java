/*
 * Calls AndroidUtil.hideKeyboard for the owning TabPagerBuilder's activity each time a tab becomes
 * selected; reselecting or unselecting a tab does nothing.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

import app.util3.AndroidUtil;

public final class TabGroupKeyboardListener implements TabLayout.OnTabSelectedListener {
	public final TabPagerBuilder owner;

	public TabGroupKeyboardListener(final TabPagerBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onTabReselected(final TabLayout.Tab tab) {
	}

	@Override
	public void onTabSelected(final TabLayout.Tab tab) {
		AndroidUtil.hideKeyboard(owner.activity);
	}

	@Override
	public void onTabUnselected(final TabLayout.Tab tab) {
	}
}
