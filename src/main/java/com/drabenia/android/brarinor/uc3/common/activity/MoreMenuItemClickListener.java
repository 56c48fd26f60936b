/*
 * Popup menu item listener that passes each chosen item to the activity's handleMoreMenuItem. It
 * always reports the click as consumed, so the popup does nothing further with it.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * MoreMenu 아이템 클릭에 대한 리스너
 * 
 *
 */
public final class MoreMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	public final TreeListActivity activity;

	public MoreMenuItemClickListener(final TreeListActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onMenuItemClick(final MenuItem item) {		
		activity.handleMoreMenuItem(item);
		return true;
	}
}
