/*
 * Serves ViewPager pages from a list of TabPageItem entries, taking each page's fragment and tab
 * title from the entry at that position. A failed lookup returns a zero count, a null fragment or
 * an empty title instead of throwing.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	public ArrayList pagerItems;
	
	public TabFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		// Starts empty; TabPagerBuilder.build replaces it through setPagerItems with the builder's
		// own list object, so both hold the same list.
		this.pagerItems = new ArrayList();
	}

	@Override
	public int getCount() {
		try {
		    ArrayList arrayList = this.pagerItems;
			int count = arrayList.size();
			return count;
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);	
			}
		}
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			return ((TabPageItem) this.pagerItems.get(position)).fragment;
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("", "");
			}
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		try {
			return ((TabPageItem) this.pagerItems.get(position)).title;
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("", "");
			}
		}
		return "";
	}

    public void setPagerItems(ArrayList<TabPageItem> arrayList) {
    	this.pagerItems = arrayList;
    }
}
