package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.R;
import com.google.android.material.tabs.TabLayout;

import app.action.ActionConstants;
import app.eventbus.EventBus;
import app.brarinor.home.BuddyListLauncher;
import app.brarinor.home.EllaVioLauncher;
import app.brarinor.home.EventPopupDialog;
import app.brarinor.home.GnbTabView;
import app.brarinor.home.MRoomListLauncher;
import app.brarinor.home.MainSettingLauncher;
import app.brarinor.home.NateWebLauncher;
import app.brarinor.home.OnBackPressedSwallower;
import app.message.MsgRoomManager;
import app.tabs.TabPagerBuilder;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import event.WebEvent;
import event.WebEventType;

/**
 * The main screen: a pager of the five tabs (buddies, chat rooms, ellavio, web portal, settings),
 * each an ActivityHostFragment that shows its screen, under the GnbTabView tab bar. Every resume
 * hands the current intent to MainResumeHandler, which opens what a notification, shortcut or
 * link asks for, and the client configuration's event pops up (EventPopupDialog).
 */
public class MainActivity extends PasswordLockActivity {

	public static int prevTabPosition = GnbTabView.TAB_DEFAULT;

	public MainActivity activityRef;
	public final GnbTabView[] tabItems = new GnbTabView[GnbTabView.TAB_COUNT];
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public TabPagerBuilder tabPagerBuilder;
	public MainResumeHandler resumeHandler;
	public AlarmBadgeUpdater alarmBadgeUpdater;
	public BroadcastReceiver unreadCountReceiver;
	public boolean isNewIntent = false;

	public static int getPrevTabPosition() {
		return prevTabPosition;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityRef = this;
		setContentView(R.layout.activity_main);
		viewPager = findViewById(R.id.main_view_pager);
		tabLayout = findViewById(R.id.main_tab_layout);

		tabPagerBuilder = new TabPagerBuilder(this, tabLayout, viewPager)
				.addTabViewItem("friend", "friend", new BuddyListLauncher())
				.addTabViewItem("message", "message", new MRoomListLauncher())
				.addTabViewItem("ellavio", "ellavio", new EllaVioLauncher())
				.addTabViewItem("nate", "nate", new NateWebLauncher())
				.addTabViewItem("setting", "setting", new MainSettingLauncher())
				.setPosition(prevTabPosition)
				.build();
		for (int i = 0; i < GnbTabView.TAB_COUNT; i++) {
			tabItems[i] = new GnbTabView(this, i);
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(tabItems[i]);
				tab.setText(tabItems[i].getContentDescription());
			}
		}
		tabItems[viewPager.getCurrentItem()].setCurrentSelected(true);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				prevTabPosition = tab.getPosition();
				tabItems[tab.getPosition()].setCurrentSelected(true);
				LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(
						new Intent(ActionConstants.TAB_SELECT).putExtra("TARGET", tab.getPosition()));
				// the portal's page loads when its tab is picked; posted, as the tab bar calls this listener before the
				// pager's, which makes the page (and its subscription) when its tab is not next to the one left
				if (tab.getPosition() == GnbTabView.TAB_NATE) {
					viewPager.post(() -> EventBus.INSTANCE.send(new WebEvent(WebEventType.EVENT_TYPE_LOAD, null)));
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				tabItems[tab.getPosition()].setCurrentSelected(false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// started on the portal's tab (the last one picked), the main screen loads its page once the pager has made it
		if (viewPager.getCurrentItem() == GnbTabView.TAB_NATE) {
			viewPager.post(() -> EventBus.INSTANCE.send(new WebEvent(WebEventType.EVENT_TYPE_LOAD, null)));
		}

		// Back is handled by BaseActivity's key handling (press twice to leave), not by finishing.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedSwallower(true));

		resumeHandler = new MainResumeHandler(this);
		resumeHandler.registTokenReceiver();

		alarmBadgeUpdater = new AlarmBadgeUpdater(this);
		IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MSG_BADGE");
		LocalBroadcastManager.getInstance(this).registerReceiver(alarmBadgeUpdater, filter);

		// The chat rooms' list changed: the chat tab and the app badge show the unread total.
		unreadCountReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				tabItems[GnbTabView.TAB_MESSAGE].setViewUnreadCount(MsgRoomManager.getInstance(context).getAllMsgRoomUnreadCount());
				AppBadgeManager.setAppBadge(context);
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver,
				new IntentFilter(ActionConstants.ACTION_MSG_UNREAD_COUNT));

		new Thread(new LoadBuddyGroupRunnable(this)).start();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		isNewIntent = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeHandler.checkResume(isNewIntent, getIntent());
		isNewIntent = false;
		new EventPopupDialog().showEventPopupIfNeeded(getSupportFragmentManager(), this);
	}

	@Override
	public void onBackPressed() {
		onExit();
	}

	@Override
	public void onDestroy() {
		resumeHandler.checkDestory2();
		resumeHandler.unregistTokenReceiver();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmBadgeUpdater);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
		super.onDestroy();
	}

	public void selectTab(int tab) {
		if (tab >= 0 && tab < GnbTabView.TAB_COUNT) {
			viewPager.setCurrentItem(tab);
		}
	}

	/** The notification, shortcut or link the intent carried has been handled: forget it. */
	public void clearNotiIntent() {
		setIntent(new Intent(this, MainActivity.class));
	}
}
