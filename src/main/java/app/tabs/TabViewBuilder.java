/*
 * Collects tab pages and wires them into a ViewPager2 and a TabLayout. Pages are added with
 * addTabViewItem, and the start page is set with setPosition(int), before build. build creates the
 * adapter, selects the start page, adds one tab per page tagged with its tag, attaches a
 * TabLayoutMediator and registers the keyboard listener. The badge and selection methods run
 * afterwards and find a tab by title through indexOf and getBadgeType.
 */
package app.tabs;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.appcompat.app.AppCompatActivity;
import app.callback.TaggedCallback;
import app.log.AppLogger;
import app.log.LogConfig;

public class TabViewBuilder {
	/**
	 * applyBadge uses the same value as its fallback color resource.
	 */
	public static final int DEFAULT_BADGE_BACKGROUND_COLOR_RESOURCE_ID = 2131099694;
	public final AppCompatActivity activity;
	public int badgeBackgroundColorRes;
	public final ArrayList<TabPageItem> items;
	public int selectedPosition;
	public final TabLayout tabLayout;
	public final ViewPager2 viewPager;

	public TabViewBuilder(final AppCompatActivity activity, final TabLayout tabLayout, final ViewPager2 viewPager) {
		items = new ArrayList<>();
		selectedPosition = 0;
		this.activity = activity;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	/**
	 * Returns the badge type of the first page whose title matches, or -1 when none does; the
	 * argument's own equals is used, which for a String is plain text equality.
	 */
	public final int getBadgeType(final CharSequence charSequence) {
		final ArrayList<TabPageItem> items = this.items;
		final Iterator<TabPageItem> iterator = items.iterator();
		int badgeType;
		do {
			badgeType = -1;
			if (!iterator.hasNext()) {
				break;
			}
			final TabPageItem tabPageItem = iterator.next();
			if (charSequence.equals(tabPageItem.title)) {
				badgeType = tabPageItem.badgeType;
				break;
			}
		} while (true);
		return badgeType;
	}

	// Returns the item count when no title matches.
	public final int indexOf(final CharSequence charSequence) {
		// With titles "Chats" and "Calls", "Calls" gives 1 and "Mail" gives 2; TabLayout.getTabAt
		// returns null past the last tab, so callers then do nothing.
		final Iterator<TabPageItem> iterator = items.iterator();
		int n = 0;
		while (iterator.hasNext()) {
			if (charSequence.equals(iterator.next().title)) {
				break;
			}
			++n;
		}
		return n;
	}

	public TabViewBuilder addTabViewItem(final String s, final String s2, final Fragment fragment) {
		// Defaults the badge type to 0, BADGE_TYPE_NONE, unlike TabPageItem's three-argument
		// constructor, which uses -1.
		return this.addTabViewItem(s, s2, 0, fragment);
	}

	public TabViewBuilder addTabViewItem(final String s, final String s2, final int n, final Fragment fragment) {
		this.items.add(new TabPageItem(s, s2, n, fragment));
		return this;
	}

	public TabViewBuilder build() {
		final TabLayout tabLayout = this.tabLayout;
		if (tabLayout != null) {
			final ViewPager2 viewPager2 = this.viewPager;
			if (viewPager2 != null) {
				final ArrayList<TabPageItem> items = this.items;
				int size;
				if (items != null) {
					size = items.size();
				} else {
					size = 0;
				}
				final TabPagerAdapter adapter = new TabPagerAdapter(this.activity);
				adapter.setPagerItems(items);
				adapter.notifyDataSetChanged();
				if (size > 0) {
					// A limit equal to the page count keeps every page alive; it is set only when
					// positive because ViewPager2 rejects 0.
					viewPager2.setOffscreenPageLimit(size);
				}
				viewPager2.setAdapter(adapter);
				final int selectedPosition = this.selectedPosition;
				// An out-of-range start position is ignored, and the pager stays on its first
				// page.
				if (selectedPosition >= 0 && selectedPosition < size) {
					viewPager2.setCurrentItem(selectedPosition);
				}
				int size2;
				if (items != null) {
					size2 = items.size();
				} else {
					size2 = 0;
				}
				for (int i = 0; i < size2; ++i) {
					final TabLayout.Tab tab = tabLayout.newTab();
					tab.setTag(items.get(i).tag);
					tabLayout.addTab(tab);
				}
				// With at most one page, the tab strip is collapsed to height 0.
				if (size2 <= 1) {
					tabLayout.getLayoutParams().height = 0;
				}
				new TabLayoutMediator(tabLayout, viewPager2, new TaggedCallback(items, 2)).attach();
				tabLayout.addOnTabSelectedListener(new TabBuilderKeyboardListener(this));
			}
		}
		return this;
	}

	/**
	 * Badges the tab at index n by badge type n2 with count n3. Type 1 shows a plain badge when n3
	 * is positive, type 2 also shows n3 as its number, and any other type removes an existing
	 * badge. For types 1 and 2, a count of 0 or less hides the badge. The color is
	 * badgeBackgroundColorRes, or the default when that is 0. For example, a count of 5 shows the
	 * number 5 on a type 2 page and a plain badge on a type 1 page.
	 */
	public final void applyBadge(final int n, final int n2, final int n3) {
		try {
			final TabLayout.Tab tabAt = this.tabLayout.getTabAt(n);
			if (tabAt == null) {
				return;
			}
			int badgeBackgroundColorRes = 2131099694;
			final AppCompatActivity a = this.activity;
			BadgeDrawable orCreateBadge = null;
			if (n2 == 1) {
				orCreateBadge = tabAt.getOrCreateBadge();
				final int badgeBackgroundColorRes2 = this.badgeBackgroundColorRes;
				if (badgeBackgroundColorRes2 != 0) {
					badgeBackgroundColorRes = badgeBackgroundColorRes2;
				}
				orCreateBadge.setBackgroundColor(ContextCompat.getColor(a, badgeBackgroundColorRes));
				if (n3 > 0) {
					orCreateBadge.setVisible(true);
				} else {
					orCreateBadge.setVisible(false);
				}
			} else if (n2 == 2) {
				orCreateBadge = tabAt.getOrCreateBadge();
				final int badgeBackgroundColorRes3 = this.badgeBackgroundColorRes;
				if (badgeBackgroundColorRes3 != 0) {
					badgeBackgroundColorRes = badgeBackgroundColorRes3;
				}
				orCreateBadge.setBackgroundColor(ContextCompat.getColor(a, badgeBackgroundColorRes));
				if (n3 > 0) {
					orCreateBadge.setVisible(true);
					orCreateBadge.setNumber(n3);
				} else {
					orCreateBadge.setVisible(false);
				}
			} else if (tabAt.getBadge() != null) {
				tabAt.removeBadge();
			}
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	public void removeBadge(final CharSequence charSequence) {
		final int indexOf = this.indexOf(charSequence);
		try {
			final TabLayout.Tab tabAt = this.tabLayout.getTabAt(indexOf);
			if (tabAt != null) {
				tabAt.removeBadge();
			}
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	public void setBadge(final CharSequence charSequence, final boolean b) {
		if (b) {
			// Passes a count of 1, so a type 2 page shows the number 1.
			this.applyBadge(this.indexOf(charSequence), this.getBadgeType(charSequence), 1);
		} else {
			removeBadge(charSequence);
		}
	}

	public void setBadgeAppearances(final int n, final int n2) {
		// 0 restores the default badge color; badges applied later pick up the new color.
		this.badgeBackgroundColorRes = n;
	}

	public TabViewBuilder setPosition(final int selectedPosition) {
		this.selectedPosition = selectedPosition;
		return this;
	}

	/**
	 * Unlike setPosition(int), which only affects build, this selects a tab that already exists.
	 */
	public void setPosition(final CharSequence charSequence) {
		final int indexOf = this.indexOf(charSequence);
		try {
			final TabLayout.Tab tabAt = this.tabLayout.getTabAt(indexOf);
			if (tabAt != null) {
				tabAt.select();
			}
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	public void showBadge(final CharSequence charSequence, final int n) {
		applyBadge(indexOf(charSequence), getBadgeType(charSequence), n);
	}
}
