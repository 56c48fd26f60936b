/*
 * Collects tab entries (title, tag, badge type, fragment), then connects them to a TabLayout and
 * ViewPager and manages tab badges. Callers chain addTabViewItem and setPosition(int), then call
 * build once. build gives the item list to a new TabFragmentPagerAdapter and lets the TabLayout
 * create its tabs from the pager. After that, the title-based methods find a tab index by matching
 * the title against the list, then act on the tab at that index.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.log.AppLogger;
import app.log.LogConfig;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class TabPagerBuilder {
	public final AppCompatActivity activity;
	public final TabLayout tabLayout;
	public final ViewPager viewPager;
	public final ArrayList tabItems;
	/**
	 * Used only by build, and only when it is a valid index into tabItems.
	 */
	public int selectedPosition;
	/**
	 * Holds a color resource ID, because it is passed to ContextCompat.getColor; 0 selects the
	 * default resource.
	 */
	public int badgeBackgroundColor;
    public static final int DEFAULT_BADGE_BACKGROUND_COLOR_RESOURCE_ID = 2131099694;

    public TabPagerBuilder(AppCompatActivity activity, TabLayout tabLayout, ViewPager viewPager) {
        this.tabItems = new ArrayList();
        this.selectedPosition = 0;
		this.activity = activity;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}
	
	/**
	 * Returns the badge type of the first item with an equal title, or -1 when none matches;
	 * updateBadge then removes the badge.
	 */
	public final int getItemValue(CharSequence charSequence) {
		int value = -1;
		ArrayList arrayList = this.tabItems;
		int length = arrayList.size();
		for (int i = 0; i < length; i++) {
			TabPageItem it = (TabPageItem) arrayList.get(i);
			if (charSequence.equals(it.title)) {
				value = it.badgeType;
                break;
			}
		}
		return value;
	}
	
	/**
	 * Returns the first matching position; with no match it returns the item count, for example 3
	 * for three tabs.
	 */
	public final int indexOfItem(CharSequence charSequence) {
		int value = 0;
		Iterator it = this.tabItems.iterator();
		while (it.hasNext()) {
	        if (charSequence.equals(((TabPageItem) it.next()).title)) {
	            break;
	        }
	        value++;
	    }
	    return value;
	}
	
	// 배지 종류: 1 = 점, 2 = 숫자, 그 외 = 배지 없음
	public final void updateBadge(int index, int value, int badgeCount) {
		try {
	        TabLayout.Tab tab = this.tabLayout.getTabAt(index);
	        if (tab != null) {
	        	int color = this.badgeBackgroundColor;
	        	if(color == 0) {
		        	color = DEFAULT_BADGE_BACKGROUND_COLOR_RESOURCE_ID;
		        }
	            if (value == 1) {
	            	showBadge(tab,color);
	                if (badgeCount > 0) {
	                	tab.getOrCreateBadge().setVisible(true);
	                } else {
	                	tab.getOrCreateBadge().setVisible(false);
	                }
	            } else if (value == 2) {
	            	showBadge(tab,color);
	                if (badgeCount > 0) {
	                	tab.getOrCreateBadge().setVisible(true);
	                	// Example: a type 2 tab with badgeCount 5 shows the number 5; with 0 the
	                	// badge is hidden but kept.
	                	tab.getOrCreateBadge().setNumber(badgeCount);
	                } else {
	                	tab.getOrCreateBadge().setVisible(false);
	                }
	            } else {
	                if (tab.getBadge() != null) {
	                	tab.removeBadge();
	                }
	            }
	        }
	    } catch (Exception e) {
	    	if(LogConfig.LOG_ENABLE) {
	    		AppLogger.logException(e);
	    	}
	    }
	}

	private void showBadge(TabLayout.Tab tab, int badgeColor) {
		tab.getOrCreateBadge().setBackgroundColor(ContextCompat.getColor(this.activity, badgeColor));
	}
	
	public TabPagerBuilder addTabViewItem(String title, String tag, Fragment fragment) {
		return addTabViewItem(title, tag, 0, fragment);
	}

	public TabPagerBuilder addTabViewItem(String title, String tag, int badgeType, Fragment fragment) {
	    this.tabItems.add(new TabPageItem(title, tag, badgeType, fragment));
		return this;
	}
	
	public TabPagerBuilder build() {
		if(this.tabLayout != null && this.viewPager != null) {
			ArrayList arrayList = this.tabItems;
			int size = arrayList != null ? arrayList.size() : 0;
			TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(this.activity.getSupportFragmentManager());
			adapter.setPagerItems(arrayList);
			adapter.notifyDataSetChanged();
			this.viewPager.setAdapter(adapter);
			if(this.selectedPosition >= 0 && this.selectedPosition < size) {
			    this.viewPager.setCurrentItem(this.selectedPosition);
			}
			// setupWithViewPager creates the tabs from the adapter's page titles, so tags can only
			// be attached after this call, matching tabs and items by position.
			this.tabLayout.setupWithViewPager(this.viewPager);
			int length = arrayList != null ? arrayList.size() : 0;
			TabPageItem tabPageItem;
			TabLayout.Tab newTab;
			for (int i = 0; i < length; i++) {
				newTab = this.tabLayout.getTabAt(i);
				tabPageItem = (TabPageItem) arrayList.get(i);
				if (newTab != null) {
					newTab.setTag(tabPageItem.tag);
				}
			}
			// With zero or one page the tab strip is collapsed to zero height.
			if(length <= 1) {
				this.tabLayout.getLayoutParams().height = 0;
			}
			this.tabLayout.addOnTabSelectedListener(new TabGroupKeyboardListener(this));
		}
		return this;
	}
	
	public TabPagerBuilder setPosition(int position) {
		this.selectedPosition = position;
		return this;
	}
	
	/**
	 * Unlike the int overload, this selects a tab at once, so build must have run; an unknown
	 * title gives an index past the last tab, and then nothing is selected.
	 */
	public void setPosition(CharSequence title) {
		int i = indexOfItem(title);
		try {
			TabLayout.Tab tab = this.tabLayout.getTabAt(i);
			if(tab != null) {
				tab.select();
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
	
	public void showBadge(CharSequence title, int value) {
		// Example: for a title added with badge type 2, showBadge(title, 4) shows 4; for a title
		// added by the three-argument addTabViewItem (type 0), any badge is removed.
		updateBadge(indexOfItem(title), getItemValue(title), value);
	}
	
	public void setBadge(CharSequence title, boolean visible) {
		if(visible) {
		    // A count of 1 makes the badge visible; a number badge shows 1.
		    updateBadge(indexOfItem(title), getItemValue(title), 1);
		} else {
			removeBadge(title);
		}
	}
	
	public void removeBadge(CharSequence title) {
		int i = indexOfItem(title);
		try {
			TabLayout.Tab tab = this.tabLayout.getTabAt(i);
			if(tab != null) {
				tab.removeBadge();
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
	
	public void setBadgeAppearances(int bgColor, int textColor) {
		this.badgeBackgroundColor = bgColor;
	}

}
