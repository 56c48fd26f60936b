package com.drabenia.android.brarinor.main;

import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;

import app.brarinor.home.GnbTabView;

/** Shows on the buddy tab how many buddy requests wait, on the UI thread. */
public final class BuddyCountUpdateRunnable implements Runnable {
	public final LoadBuddyGroupRunnable loader;
	public final BuddyGroup requestGroup;

	public BuddyCountUpdateRunnable(LoadBuddyGroupRunnable loader, BuddyGroup requestGroup) {
		this.loader = loader;
		this.requestGroup = requestGroup;
	}

	@Override
	public void run() {
		loader.activity.tabItems[GnbTabView.TAB_FRIEND].setViewUnreadCount(requestGroup.getAllBuddy().size());
	}
}
