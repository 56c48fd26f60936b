/*
 * Supplies ViewPager2 with the fragment of each TabPageItem, position for position. A failing
 * lookup gives a null fragment or a count of 0, logged only when LOG_ENABLE is set.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import app.log.AppLogger;
import app.log.LogConfig;

public class TabPagerAdapter extends FragmentStateAdapter {
	public ArrayList<TabPageItem> pagerItems;

	public TabPagerAdapter(final FragmentActivity activity) {
		super(activity);
		this.pagerItems = new ArrayList<>();
	}

	@Override
	public Fragment createFragment(final int n) {
		try {
			return this.pagerItems.get(n).fragment;
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("", "");
			}
			return null;
		}
	}

	@Override
	public int getItemCount() {
		try {
			return this.pagerItems.size();
		}
		catch (Exception ex) {
			if (!LogConfig.LOG_ENABLE) {
				return 0;
			}
			AppLogger.logException(ex);
			return 0;
		}
	}

	public void setPagerItems(final ArrayList<TabPageItem> pagerItems) {
		// The list is kept by reference, so when TabViewBuilder.build hands over its own items
		// list, later additions to that list change getItemCount.
		this.pagerItems = pagerItems;
	}
}
