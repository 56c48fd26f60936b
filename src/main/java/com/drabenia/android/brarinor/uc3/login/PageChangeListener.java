package com.drabenia.android.brarinor.uc3.login;

import androidx.viewpager.widget.ViewPager;

/** Keeps the login screen's tabs in step with the page the user swiped to. */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final LoginActivity activity;

	public PageChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		LoginActivity.onPageChanged(activity, position);
	}
}
