package com.drabenia.android.brarinor.uc3.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/** The login screen's pages, one login fragment each. */
public class LoginPagerAdapter extends FragmentPagerAdapter {
	private final LoginActivity activity;
	private ArrayList<Fragment> fragments = new ArrayList<>();

	public LoginPagerAdapter(LoginActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	/** Shows these pages; a listener, when given, is told when the user turns to another page. */
	public void setFragments(ArrayList fragments, ViewPager.OnPageChangeListener listener) {
		this.fragments = fragments;
		if (listener != null) {
			activity.loginPager.addOnPageChangeListener(listener);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
