/*
 * Holds one tab page's title, tag, badge type and fragment.
 */
package app.tabs;

import androidx.fragment.app.Fragment;

public class TabPageItem {

	public static final int BADGE_TYPE_NEW = 1;
	public static final int BADGE_TYPE_NONE = 0;
	public static final int BADGE_TYPE_NUM = 2;
	public final int badgeType;
	public final Fragment fragment;
	public final String tag;
	public final String title;

	public TabPageItem(final String s, final String s2, final int n, final Fragment fragment) {
		this.title = s;
		this.tag = s2;
		this.badgeType = n;
		this.fragment = fragment;
	}

	public TabPageItem(final String s, final String s2, final Fragment fragment) {
		this.title = s;
		this.tag = s2;
		// -1 matches none of the badge constants, so applyBadge treats such a page like
		// BADGE_TYPE_NONE and removes any badge.
		this.badgeType = -1;
		this.fragment = fragment;
	}
}
