/*
 * Shows tree alarms in a two-page pager with tabs: new messages at index 0 and invite news at
 * index 1. The tab indices must match the order in which fragments are added to the adapter. Each
 * fragment is given the shared TabLayout and its own badge view. When the intent carries
 * "TreeAlarmData", the invite tab is selected and the data is passed to TreeAlarmNavigator. A true
 * "TreeAlarmInvt" flag also selects that tab. onNewIntent first refreshes both fragments, then
 * repeats the same extras handling without page logging.
 */
package com.drabenia.android.brarinor.uc3.tree;

import Uxpp.UC.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenia.android.brarinor.lib.log.PageLogger;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.noti.TeamNotifier;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;

public class TreeAlarmListActivity extends BaseActivity {

	private androidx.viewpager.widget.ViewPager viewPager = null;
	private TreeAlarmPagerAdapter pagerAdapter = null;
	private com.google.android.material.tabs.TabLayout tabLayout = null;
	private InviteNewsFragment inviteNewsFragment = null;
	private NewMsgFragment newMsgFragment = null;
	
	private final String newMsgFragmentTag = "TREE_NEW_MSG_ALARM_FRAGMENT";
	private final String inviteNewsFragmentTag = "TREE_INVITE_NEWS_ALARM_FRAGMENT";

	/**
	 * These indices follow the addFragment order below; reordering either one makes the tab labels
	 * and the tab jumps point at the wrong page.
	 */
	private final int newMsgTabIndex = 0;
	private final int inviteNewsTabIndex = 1;
	
	ImageView newMsgBadge = null;
	ImageView inviteNewsBadge = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.tree_alarm_list);

		newMsgFragment = new NewMsgFragment();
		inviteNewsFragment = new InviteNewsFragment();
		
		viewPager = (androidx.viewpager.widget.ViewPager) findViewById(R.id.viewpager_tree_alarm);
		pagerAdapter = new TreeAlarmPagerAdapter(getSupportFragmentManager());
		
		pagerAdapter.addFragment(newMsgFragment, newMsgFragmentTag);
		pagerAdapter.addFragment(inviteNewsFragment, inviteNewsFragmentTag);

		viewPager.setAdapter(pagerAdapter);
		
		viewPager.a(new TreeAlarmPageChangeListener(this));

		tabLayout = (com.google.android.material.tabs.TabLayout) findViewById(R.id.tablayout_tree_alarm);
		tabLayout.setupWithViewPager(viewPager);

		// The tab objects exist only after setupWithViewPager has built them from the adapter, so
		// these getTabAt calls must come after it.
		tabLayout.getTabAt(newMsgTabIndex).a(R.string.recent_msg);
		tabLayout.getTabAt(inviteNewsTabIndex).a(R.string.inv_news);

		RelativeLayout newMsgCustomTab = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tree_alarm_new_msg_tab_layout, null);
		tabLayout.getTabAt(newMsgTabIndex).setCustomView(newMsgCustomTab);
		
		RelativeLayout inviteNewsCustomTab = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tree_alarm_inv_news_tab_layout, null);
		tabLayout.getTabAt(inviteNewsTabIndex).setCustomView(inviteNewsCustomTab);

		// Looked up only after both custom tab views are attached.
		newMsgBadge = (ImageView) findViewById(R.id.tree_alarm_new_msg_badge);
		inviteNewsBadge = (ImageView) findViewById(R.id.tree_alarm_invnews_badge);
		
		// The same TabLayout is shared by both fragments; each fragment gets only its own badge.
		newMsgFragment.tabLayout = tabLayout;
		newMsgFragment.badge = newMsgBadge;
		inviteNewsFragment.tabLayout = tabLayout;
		inviteNewsFragment.badge = inviteNewsBadge;

		if (getIntent() != null) {

			Bundle b = getIntent().getExtras();
			if (b != null) {

				EllaVioAlarmData alarmData = (EllaVioAlarmData) b.getParcelable("TreeAlarmData");
				if (alarmData != null) {
					// The page is logged only on creation from a notification; onNewIntent does
					// not log.
					PageLogger.log(this, "/troom/from_noti");
					viewPager.setCurrentItem(inviteNewsTabIndex, true);
					TreeAlarmNavigator.handleAlarm(this, alarmData);
				}
				
				// getBoolean returns false when the key is missing, so without the flag the
				// current tab is left unchanged.
				if(b.getBoolean("TreeAlarmInvt")) {
					viewPager.setCurrentItem(inviteNewsTabIndex, true);
				}
			}
		}
		
		// Cleared on every creation; onNewIntent does not clear it.
		TeamNotifier.getInstance(this).clear();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			
			// Both fragments are refreshed before the extras are read, even when the new intent
			// carries no alarm data.
			newMsgFragment.refresh();
			inviteNewsFragment.refresh();

			Bundle b = intent.getExtras();
			if (b != null) {
				EllaVioAlarmData alarmData = (EllaVioAlarmData) b.getParcelable("TreeAlarmData");
				if (alarmData != null) {
					viewPager.setCurrentItem(inviteNewsTabIndex, true);
					TreeAlarmNavigator.handleAlarm(this, alarmData);
				}

				if(b.getBoolean("TreeAlarmInvt")) {
					viewPager.setCurrentItem(inviteNewsTabIndex, true);
				}
			}
		}
	}
	
}
