/*
 * Shows recommended buddies and contact-book invite candidates in one expandable list, with a
 * search box that filters both lists by name. A mode byte decides what appears. MODE_RECOMMEND
 * shows the list, and the other two modes show a setting layout asking the user to allow friend
 * finding or recommendations. onResume registers listeners, starts a thread running
 * LoadRecommendRunnable and calls loadRecommendBuddies, which picks the mode from preferences and
 * either sends a recommend request or draws what is already held; onPause undoes the
 * registrations. Requests leave through local broadcasts and BuddyAddRequest, and updates arrive
 * through onRecommendUpdated and the receiver that onCreate registers for the two response
 * actions.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import Uxpp.UC.R;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.analytics.event.EventTracker;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.InviteBuddyComparator;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.lib.data.user.UserInfo;
import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.lib.net.UrlEncoder;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.buddy.core.BuddyAddRequest;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.buddy.core.RecommendBuddyListener;
import com.drabenia.android.brarinor.uc3.buddy.invite.InviteBuddy;
import com.drabenia.android.brarinor.uc3.buddy.view.InviteBuddyActionListener;
import com.drabenia.android.brarinor.uc3.buddy.view.RecommendBuddyActionListener;
import com.drabenia.android.brarinor.uc3.command.CommandResult;
import com.drabenia.android.brarinor.uc3.command.CommandType;
import com.drabenia.android.brarinor.uc3.command.GetBuddysWithIdCommand;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.SearchLayout;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.noti.TeamNotifier;
import com.drabenia.android.brarinor.uc3.setting.FriendManagerActivity;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.contacts.InviteBuddyLoader;
import com.drabenia.android.brarinor.uclib.image.DensityUtil;
import com.drabenia.android.brarinor.uclib.phone.PhoneNumberMatcher;
import com.drabenia.android.brarinor.uclib.phone.PhoneNumberMatcherFactory;
import com.drabenia.android.brarinor.uclib.phonebook.PhoneBookObserver;
import com.drabenia.android.brarinor.uclib.service.pref.AccountInfo;
import com.drabenia.android.brarinor.uclib.service.pref.FontSettingsManager;
import com.drabenia.android.brarinor.uclib.service.pref.PhoneBookSyncManager;
import com.drabenia.android.util.AppInstallChecker;
import app.util3.AndroidUtil;
import com.drabenia.android.util.PinyinMatcher;
import app.async.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class BuddyRecommendActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, RecommendBuddyListener, RecommendBuddyActionListener,
		InviteBuddyActionListener {

	/**
	 * Built from UserInfo in onCreate and used with phoneCountryCode by filterInvitableBuddies to
	 * validate contact numbers.
	 */
	PhoneNumberMatcher phoneNumberMatcher;
	PhoneBookObserver phoneBookObserver;
	int phoneCountryCode;
	
	/**
	 * Set in onResume and cleared in onPause; showContent and clearNewRecommendFlag check it so
	 * views are not switched while the screen is in the background.
	 */
	boolean isPaused = false;
	/**
	 * Set just before phone-number entry is launched; onResume consumes it once and, if an account
	 * phone number now exists, calls allowAllFriends instead of a normal load.
	 */
	private boolean isPhoneUpdateRequested = false;

	/**
	 * Static forwarder to the private handleMenuItem, so a holder of an activity reference runs
	 * the same menu handling as onOptionsItemSelected.
	 */
	static void performMenuItem(BuddyRecommendActivity activity, MenuItem item) {
		activity.handleMenuItem(item);
	}

	/**
	 * Static forwarder to the private loadRecommendBuddies with the same force flag.
	 */
	static void reloadRecommendBuddies(BuddyRecommendActivity activity, boolean forceUpdate) {
		activity.loadRecommendBuddies(forceUpdate);
	}

	// Marks the invite buddies whose phone number is in the given set as already invited.
	static void markInvitedBuddies(ArrayList buddies, HashSet invitedNumbers) {
		// Buddies are only marked, never unmarked. A null list is ignored; a wrong element type or
		// a null number set throws inside the try and is logged, keeping marks already made.
		if (buddies != null) {
			try {
				for (InviteBuddy buddy : (ArrayList<InviteBuddy>) buddies) {
					if (invitedNumbers.contains(buddy.phoneNumber)) {
						buddy.checked = true;
					}
				}
			} catch (Exception e) {
				DebugLog.logException();
			}
		}
	}

	/**
	 * Group 0 logs a recommend-group event and group 1 an invite-group event; any other index
	 * records nothing.
	 */
	static void trackGroup(int group) {
		switch (group) {
			case 0:
				EventTracker.trackRecommendGroup();
				break;
			case 1:
				EventTracker.trackInviteGroup();
				break;
			default:
				break;
		}
	}

	// Applies the search keyword to both lists and updates the empty view.
	static void refreshFilteredList(BuddyRecommendActivity activity) {
		// Recommend buddies pass through matchesRecommend, so a null or empty keyword keeps all of
		// them.
		ArrayList<RecommendBuddy> filtered = new ArrayList<RecommendBuddy>();
		if (activity.recommendBuddies != null) {
			for (RecommendBuddy buddy : activity.recommendBuddies) {
				if (matchesRecommend(activity.searchKeyword, buddy)) {
					filtered.add(buddy);
				}
			}
		}
		// getFilteredInviteBuddies never returns null, which the size check below relies on.
		ArrayList<InviteBuddy> filteredInvites = activity.getFilteredInviteBuddies();
		if (activity.adapter != null) {
			activity.adapter.setBuddies(filtered, filteredInvites);
			// When both lists are empty but no keyword is set, visibility is left unchanged here,
			// so updateEmptyView's own empty message stays in charge.
			if (filtered.size() == 0 && filteredInvites.size() == 0) {
				if (activity.searchKeyword != null && activity.searchKeyword.length() > 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
					((TextView) activity.findViewById(R.id.empty_text)).setText(R.string.friend_no_search_result);
				}
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			}
		}
	}

	static void expandAllGroups(BuddyRecommendActivity activity) {
		// Expands only the groups the adapter reports at call time, so it has an effect only after
		// setBuddies has filled it.
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			activity.listView.expandGroup(i);
		}
	}

	static void clearNewRecommendFlag(BuddyRecommendActivity activity) {
		// The new-recommend flag is cleared first, so a later non-forced load inside the
		// 600-second window does not send the E-option request again. MODE_RECOMMEND is then
		// entered only while visible and in one of the three known modes.
		PhoneBookSyncManager.init();
		PhoneBookSyncManager.setPrefBoolean(activity.mContext, "action_new_recommend_friends", false);
		if (!activity.isPaused && (activity.mode == MODE_RECOMMEND || activity.mode == MODE_NEED_FIND_FRIEND
				|| activity.mode == MODE_NEED_RECOMMEND)) {
			activity.setMode(MODE_RECOMMEND);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buddy_recommend_list);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
		titleLayout.setTitleTxt(getString(R.string.floating_friend_recommend));
		
		searchLayout = (SearchLayout) findViewById(R.id.layout_search_recommend);
		searchLayout.setHint(getString(R.string.friend_recommend_search_hint));

		moreLayout = (LinearLayout) findViewById(R.id.action_more_layout);
		moreLayout.setOnClickListener(this);
		moreLayout.setVisibility(View.VISIBLE);
		moreButton = (ImageView) findViewById(R.id.action_more_btn);
		moreButton.setOnClickListener(this);

		emptyView = (View) findViewById(R.id.empty);

		// A blank footer 55 dp tall, added as non-selectable, leaves empty space below the last
		// row.
		View footer = new View(this);
		footer.setMinimumHeight(DensityUtil.dpToPx(this, 55));
		listView = (ExpandableListView) findViewById(R.id.listview_recommend);
    	adapter = new RecommendListAdapter(mContext);
		listView.setGroupIndicator(null);
        listView.setDivider(null);
		listView.addFooterView(footer, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		listView.setOnChildClickListener(new ChildClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));

		recommendSettingLayout = (RelativeLayout) findViewById(R.id.layout_buddy_recommend_setting);
		recommendSettingLayout.setVisibility(View.GONE);
		recommendSettingLayout.findViewById(R.id.button_find_friend).setOnClickListener(this);
		// The text_kakao entry is clickable only when the package named by that string resource is
		// installed; otherwise it is hidden.
		if(AppInstallChecker.isInstalled(mContext, getString(R.string.kakao_package_name))){
			findViewById(R.id.text_kakao).setOnClickListener(this);
		}else{
			findViewById(R.id.text_kakao).setVisibility(View.GONE);
		}
		findViewById(R.id.text_friend_add).setOnClickListener(this);
		findViewById(R.id.text_friend_add_buddy_brarinor).setOnClickListener(this);
		
		phoneNumberUpdateLayout = (LinearLayout) findViewById(R.id.layout_phone_number_update);
		TextView textView = (TextView) findViewById(R.id.text_phone_number_update);
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textView.setOnClickListener(this);

		// searchListener is created once and added as a watcher; onDestroy removes the same
		// instance.
		if(searchLayout != null){
			if(searchListener == null){
				searchListener = new SearchListener(this);
			}
			searchLayout.addSearchWatcher(searchListener);
		}

		phoneBookObserver = new PhoneBookObserver(this);

		// The receiver is registered with the local broadcast manager for the two response actions
		// and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
		if(inviteReceiver == null){
			inviteReceiver = new InviteReceiver(this);
		}
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(inviteReceiver, filter);
		
		// Passed with each digit string to phoneNumberMatcher.isValidNumber in
		// filterInvitableBuddies.
		phoneCountryCode = 82;
		AccountInfo.getInstance(mContext);
		phoneNumberMatcher = PhoneNumberMatcherFactory.create(UserInfo.getInstance(mContext));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the watcher added in onCreate. Unregister failures are logged and the receiver
		// field is cleared either way.
		if(searchLayout != null){
			searchLayout.removeSearchWatcher(searchListener);
		}
		try{
			if (inviteReceiver != null) {
				if (inviteReceiver != null) {
					try {
						androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(inviteReceiver);
					} catch (Exception e) {
                        DebugLog.logException();
					}
					inviteReceiver = null;
				}
				inviteReceiver = null;
			}
		}catch(Exception e){
            DebugLog.logException();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		TeamNotifier.getInstance(mContext).cancelNotification(9);
		// Registered as RecommendBuddyListener so onRecommendUpdated receives updates while
		// resumed; onPause unregisters it.
		BuddyManager.getInstance((Context) this).registerListener((RecommendBuddyListener) this);

		BuddyStatusHelper.register(this);

		// A fresh thread runs LoadRecommendRunnable on every resume, in parallel with the code
		// below.
		new Thread(new LoadRecommendRunnable(this)).start();

		if (mode == MODE_RECOMMEND || mode == MODE_NEED_FIND_FRIEND || mode == MODE_NEED_RECOMMEND) {
			// Coming back from phone-number entry with a number now set grants all friend
			// permissions instead of a plain load.
			if(isPhoneUpdateRequested && !StringUtil.isEmpty(AccountInfo.getInstance(mContext).phoneNumber)){
				isPhoneUpdateRequested = false;
				allowAllFriends();
			}else{
				loadRecommendBuddies(false);
			}

			String phoneNumber = AccountInfo.getInstance(mContext).phoneNumber;
			// Only in MODE_RECOMMEND with a known account number, the device line number is
			// reduced to digits and must contain the account number. For example, account "1234"
			// passes for device "+1 (0)1234", which becomes "101234". A null device number becomes
			// "", which never contains a non-empty account number, so the update prompt shows.
			if (mode == MODE_RECOMMEND && !StringUtil.isEmpty(phoneNumber)) {
				String number = AndroidUtil.getLine1Number(mContext);

                if(number != null){
                    number = StringUtil.removeNonDigits(number);
                }else{
                    number = "";
                }

				if (!number.contains(phoneNumber)) {
					phoneNumberUpdateLayout.setVisibility(View.VISIBLE);
					// Returning keeps the prompt visible; the GONE below runs only when the
					// numbers agree or the check is skipped.
					return;
				}
			}
			phoneNumberUpdateLayout.setVisibility(View.GONE);

		}else{
			// Any other mode value just redraws the current content.
			showContent();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		
		recommendSettingLayout.invalidate();
		// Pairs with the registerListener and BuddyStatusHelper.register calls in onResume.
		BuddyManager.getInstance((Context) this).unregisterListener(this);
		BuddyStatusHelper.unregister(this);

		closeAlertDialog();
	}

	@Override
	protected final void initCommands() {
		// Fetches the command whose invite dialog onClick opens for
		// text_friend_add_buddy_brarinor.
		getBuddysWithIdCommand = (GetBuddysWithIdCommand) getCommand(CommandType.GET_BUDDYS_WITH_ID);
	}

	@Override
	protected final boolean handleCommandResult(CommandType type, CommandResult res) {
		// Only a successful GET_BUDDYS_WITH_ID result is acted on: its LOGIN_ID and BuddyList
		// extras are saved through BuddyActionHelper. Every result, successful or not, is then
		// passed to the base class.
		if (res.isSuccess()) {
			if (type == CommandType.GET_BUDDYS_WITH_ID) {
				String loginId = res.getResultExtras().getString("LOGIN_ID");
				ArrayList grieveBuddyses = res.getResultExtras().getParcelableArrayList("BuddyList");
				BuddyActionHelper.saveBuddies(mContext, loginId, grieveBuddyses);
			}
		}
		return super.handleCommandResult(type, res);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null) {
			// Inflates the same menu resource as showPopupMenu, so both menu paths reach
			// handleMenuItem with the same item ids.
			getMenuInflater().inflate(R.menu.menu_recommend_buddy_list, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Always reports the item as handled, even for ids that handleMenuItem ignores.
		handleMenuItem(item);
		return true;
	}

    @TargetApi(11)
	private boolean showPopupMenu(View v){
		// Returns true only when the popup was shown. Any exception while building or showing it
		// yields false, so onClick falls back to openOptionsMenu.
		boolean ret = false;

		try{
			PopupMenu popupMenu = new PopupMenu(mContext, v);
			popupMenu.getMenuInflater().inflate(R.menu.menu_recommend_buddy_list, popupMenu.getMenu());
			popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this));
			popupMenu.show();
			ret = true;
		}catch(Exception ignore){

		}

		return ret;
	}

	private void handleMenuItem(MenuItem item) {
		// Null items are ignored, and ids not listed below fall through the switch without effect.
		if (item == null) {
			return;
		}
		switch (item.getItemId()) {
			case R.id.menu_recommend_buddy_setting:
				// The setting item broadcasts a GET_PROFILE request and then opens
				// FriendManagerActivity; a failed broadcast is logged and does not stop the
				// activity from opening.
				try {
					Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
					intent.putExtra("ACTION_COMMAND", "GET_PROFILE");
					androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				} catch (Exception e) {
                    DebugLog.logException();
				}
				Intent intent = new Intent(mContext, FriendManagerActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_recommend_buddy_refresh:
				// Refresh clears the search text and drops the cached invite list, so the next
				// showContent reloads contacts through LoadInviteBuddiesTask.
				if(searchLayout != null){
					searchLayout.setSearchText("");
				}
				inviteBuddies = null;

				boolean allowPhoneNumber = FontSettingsManager.getInstance(this).getSettings(this).phoneBookAllowed;
				// With phone book access allowed, refresh goes out as a broadcast and the progress
				// dialog stays up until closeProgressDialog runs. Otherwise
				// loadRecommendBuddies(true) forces a server request directly.
				if (allowPhoneNumber) {
					showProgressDialog();
					Intent phonebookIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
					phonebookIntent.putExtra("ACTION_COMMAND", "REFRESH_RECOMMEND_WITH_PHONEBOOK");
					androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(phonebookIntent);
				} else {
					loadRecommendBuddies(true);
				}
				break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result = false;

		ArrayList<RecommendBuddy> items = new ArrayList<RecommendBuddy>();
		// Only child rows are handled. Group headers and the footer return false, so the list
		// keeps its default long-press handling.
		if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			int groupPos = ExpandableListView.getPackedPositionGroup(id);
			int childPos = ExpandableListView.getPackedPositionChild(id);

			BaseBuddy buddy = (BaseBuddy) adapter.getChild(groupPos, childPos);
			// Invite rows and recommend buddies without an id get no menu. The add/block dialog is
			// handled by RecommendBuddyMenuListener with the buddy id and a one-item list.
			if (buddy instanceof RecommendBuddy) {
				RecommendBuddy item = (RecommendBuddy) buddy;
				items.add(item);
				if(item.id != null && item.id.length() != 0){
					String buddyId = item.id;
					androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
					String[] menuItems = { mContext.getString(R.string.friend_addnewfriend2),
							mContext.getString(R.string.friend_block2) };
					builder.setTitle(item.name);
					builder.setItems(menuItems, new RecommendBuddyMenuListener(this, buddyId, items));
					mAlertDialog = builder.create();
					// The dialog is kept in mAlertDialog even when not shown, and the press is
					// still reported as consumed.
					if (!isFinishing()) {
						mAlertDialog.show();
					}
					result = true;
				}
			}
		}
		return result;
	}

	protected final void showContent() {
		// Does nothing if BuddyManager returns no instance or the screen is paused; the next
		// onResume redraws.
		if (BuddyManager.getInstance((Context) this) == null) {
			return;
		}
		if(isPaused){
			return;
		}

		if (mode == MODE_RECOMMEND) {
			listView.setVisibility(View.VISIBLE);
			recommendSettingLayout.setVisibility(View.GONE);
			// First display without invite data hands off to LoadInviteBuddiesTask and returns
			// before closing the progress dialog or updating the empty view. With cached data the
			// list is drawn by ShowListRunnable on the UI thread.
			if(inviteBuddies == null){
				new LoadInviteBuddiesTask(this).execute();
				return;
			}else{
				runOnUiThread(new ShowListRunnable(this));
			}
		} else if (mode == MODE_NEED_FIND_FRIEND) {
			((TextView)recommendSettingLayout.findViewById(R.id.text_recommend_setting_2)).setText(R.string.login_find_friend_desc1);
			// The two setting modes share one layout and differ only in the second text line and
			// whether the fourth line is visible.
			recommendSettingLayout.findViewById(R.id.text_recommend_setting_4).setVisibility(View.VISIBLE);
			recommendSettingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			recommendSettingLayout.findViewById(R.id.scroll_root).setVisibility(View.VISIBLE);
		} else if (mode == MODE_NEED_RECOMMEND) {
			((TextView)recommendSettingLayout.findViewById(R.id.text_recommend_setting_2)).setText(R.string.friend_recommend_setting_2_1);
			recommendSettingLayout.findViewById(R.id.text_recommend_setting_4).setVisibility(View.GONE);
			recommendSettingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			recommendSettingLayout.findViewById(R.id.scroll_root).setVisibility(View.VISIBLE);
		}
		// Reached in every case except the early returns above.
		closeProgressDialog();
		updateEmptyView();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.action_more_layout:
			case R.id.action_more_btn:{
				try{
					// Below Honeycomb the options menu is used. Otherwise a popup anchored to
					// moreLayout is shown, falling back to the options menu if it fails;
					// exceptions are swallowed.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						openOptionsMenu();
					}else{
						if(!showPopupMenu(moreLayout)){
							openOptionsMenu();
						}
					}
				}catch(Exception ignore){
				}
				break;
			}
			case R.id.button_find_friend:{
				// In MODE_NEED_FIND_FRIEND without an account number, the user goes to phone entry
				// first and onResume finishes the grant. With a number, or in MODE_NEED_RECOMMEND,
				// permissions are granted at once; in MODE_RECOMMEND the button does nothing.
				if (mode == MODE_NEED_FIND_FRIEND) {
					if (StringUtil.isEmpty(AccountInfo.getInstance(mContext).phoneNumber)) {
						isPhoneUpdateRequested = true;
						BuddyActionHelper.startActivityWithFlags(mContext, (Class<?>) AuthPhoneNumInputActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
						return;
					} else {
						allowAllFriends();
						return;
					}
				}
				if (mode == MODE_NEED_RECOMMEND) {
					allowAllFriends();
					return;
				}
				break;
			}
			case R.id.text_phone_number_update:{
				// The flag makes onResume call allowAllFriends once a number exists after the user
				// returns.
				isPhoneUpdateRequested = true;
				BuddyActionHelper.startActivityWithFlags(mContext, (Class<?>) AuthPhoneNumInputActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			}
			case R.id.text_kakao:{
				sendInviteMessage_kakao();
				break;
			}
			case R.id.text_friend_add:{
				Intent intent = new Intent(mContext, BuddyAddActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 수동 추가
				startActivity(intent);
				break;
			}
			case R.id.text_friend_add_buddy_brarinor:{
				getBuddysWithIdCommand.showInviteBrariNorDialog(this); // 네이트온 메시지로 초대하기
				break;
			}
		}
	}

	private void sendInviteMessage_kakao(){
        // Values fill the five format placeholders in order: source tag, URL-encoded user id and
        // name, the cmn value, and the URL-encoded phone number.
        Object[] values = new Object[5];
        values[0] = "kakaotalk";
        values[1] = UrlEncoder.encode(AccountInfo.getUserId(this));
        values[2] = UrlEncoder.encode(AccountInfo.getUserName(this));
        values[3] = AccountInfo.getCmn(this);
        AccountInfo.getInstance(this);
        values[4] = UrlEncoder.encode(UserInfo.getPhoneNumber(this));
        String linkUrl = String.format("type=invite&from=%s&inviter.ntid=%s&inviter.name=%s&inviter.cmn=%s&inviter.phone=%s&ver=1.0", values);

        try{
            com.a.d kakaoLink= com.a.d.a(this);

            com.a.h params = new com.a.h(com.a.d.a, com.a.d.b, com.a.d.a());

            String text = getString(R.string.kakaolink_message, AccountInfo.getUserName(this));
            // The text, image and button parts are each built only after a guard. A guard that
            // throws com.a.f skips the rest, and the catch at the end only logs, so no intent is
            // started.
            if (params.a.getAndIncrement() == 1) {
                throw new com.a.f(com.a.g.DUPLICATE_OBJECTS_USED, "textType already added. each type can be added once, at most.");
            }
            if (TextUtils.isEmpty(text)) {
                throw new com.a.f(com.a.g.CORE_PARAMETER_MISSING, "text type needs text.");
            }
            com.a.b.f textType = new com.a.b.f(com.a.b.g.TEXT, text, null, 0, 0, null);
            params.d.add(textType);

            String imageUrl = getString(R.string.kakaolink_image_url);
            if (params.b.getAndIncrement() == 1) {
                throw new com.a.f(com.a.g.DUPLICATE_OBJECTS_USED, "imageType already added. each type can be added once, at most.");
            }
            if (TextUtils.isEmpty(imageUrl)) {
                throw new com.a.f(com.a.g.CORE_PARAMETER_MISSING, "image type needs src.");
            }
            // The image part is declared at 400 by 400 with the URL from kakaolink_image_url; the
            // variable textType is reused for each part.
            textType = new com.a.b.f(com.a.b.g.IMAGE, null, imageUrl, 400, 400, null);
            params.d.add(textType);

            // 버튼 글자
            text = getString(R.string.kakaolink_button_text);
            com.a.a_2 appBuilder = new com.a.a_2();
            // The Android and iOS execute parameters both carry the same linkUrl, and the button
            // part is built from the action list gathered from both.
            com.a.c_2 appExecuteParam = new com.a.c_2(com.a.b.d.ANDROID);
            appExecuteParam.a = linkUrl;
            com.a.a_2 androidBuilder = appBuilder.a(appExecuteParam.a());

            com.a.c_2 iosExecuteParam = new com.a.c_2(com.a.b.d.IOS);
            iosExecuteParam.a = linkUrl;
            com.a.a_2 actionBuilder = androidBuilder.a(iosExecuteParam.a());

            com.a.b.c_2[] actionInfos = (com.a.b.c_2[]) actionBuilder.a.toArray(new com.a.b.c_2[actionBuilder.a.size()]);
            com.a.b.a_2 appButton = new com.a.b.a_2(com.a.b.b_2.APP, actionInfos);
            if (params.c.getAndIncrement() == 1) {
                throw new com.a.f(com.a.g.DUPLICATE_OBJECTS_USED, "buttonType already added. each type can be added once, at most.");
            }
            textType = new com.a.b.f(com.a.b.g.BUTTON, text, null, 0, 0, appButton);
            params.d.add(textType);

            Uri result = Uri.parse(params.a());

            // 카카오톡 설치여부 확인
            Intent intent = new Intent("android.intent.action.SEND", result);
            // If no ResolveInfo comes back, or the check on its package name fails, intent becomes
            // null and an alert is shown instead of starting it.
            ResolveInfo info = com.a.a.f.a(this, intent);
            if (info == null) {
                intent = null;
            } else if (!com.a.a.a_2.a(this, info.activityInfo.packageName)) {
                intent = null;
            }

            if (intent == null) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(getString(com.a.c.b_2.com_kakao_alert_install_kakaotalk))
                        .setPositiveButton(android.R.string.ok, new com.a.e(kakaoLink, this))
                        .create()
                        .show();
            } else {
                // 카카오톡 실행
                this.startActivity(intent);
            }
        }catch(com.a.f e){
            Object[] objects = new Object[1];
            objects[0] = e.getMessage();
            DebugLog.logError();
        }
	}

	private void allowAllFriends() {
		// Preferences are updated locally first, then FRIENDS_ALL_ALLOW is broadcast. The progress
		// dialog stays up until closeProgressDialog runs, as at the end of showContent.
		FontSettingsManager.getInstance(mContext).prepareFriendAllow(mContext);
		FontSettingsManager.getInstance(mContext).setFriendAllow(mContext, true);
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_COMMON");
		intent.putExtra("ACTION_COMMAND", "FRIENDS_ALL_ALLOW");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		showProgressDialog();
	}

	private void loadRecommendBuddies(boolean forceUpdate) {
		PhoneBookSyncManager.init();
		// The last request time is stored in seconds as a string with default "0", so a first run
		// always counts as stale.
		String latestUpdateSec = PhoneBookSyncManager.getPref(mContext, "action_latest_recommend_friends_time", "0");
		long latestUpdateTime = Long.parseLong(latestUpdateSec);
		long nowTime = System.currentTimeMillis() / 1000;

		// A non-forced load is forced anyway when phone book sync is enabled.
		if(forceUpdate == false){
			PhoneBookSyncManager.init();
			if(PhoneBookSyncManager.isPhoneBookSyncEnabled(mContext)){
				forceUpdate = true;
			}
		}

		new StringBuilder("최초 친구 찾기 동의가 되지 않은 경우 isAllowFindFriends=").append(FontSettingsManager.getInstance(mContext).isAllowFindFriends(mContext));
        DebugLog.logDebug();
		new StringBuilder("친구검색 허용값 getPrefFriendSearchAllow=").append(FontSettingsManager.getInstance(mContext).getPrefFriendSearchAllow(mContext));
        DebugLog.logDebug();
		new StringBuilder("추천 친구 허용값 getPrefFriendRecommandAllow=").append(FontSettingsManager.getInstance(mContext).getPrefFriendRecommandAllow(mContext));
        DebugLog.logDebug();

		/* 전화번호 누락 시 */
		if (FontSettingsManager.getInstance(mContext).isAllowFindFriends(mContext) == false || (StringUtil.isEmpty(AccountInfo.getInstance(mContext).phoneNumber))) {
			setMode(MODE_NEED_FIND_FRIEND);
		}else if(FontSettingsManager.getInstance(mContext).getPrefFriendSearchAllow(mContext) == false || FontSettingsManager.getInstance(mContext).getPrefFriendRecommandAllow(mContext) == false){
			setMode(MODE_NEED_RECOMMEND);
		}else{
			boolean requestRecommendFriends = false;

			// Without a network no request is sent, and the content already held is shown through
			// setMode(MODE_RECOMMEND).
			if(AndroidUtil.isNetworkAvailable(mContext)){
				mode = MODE_RECOMMEND;

				// A request is due when forced or after more than 600 seconds. For example, with
				// the last update at 1000, a time of 1500 is not due and 1601 is. If it is not due
				// but new recommend friends are flagged, the E-option request is sent with a
				// progress dialog and the method returns.
				if(forceUpdate || nowTime > latestUpdateTime + 600L){
					requestRecommendFriends = true;
				}else{
					PhoneBookSyncManager.init();
					boolean isNewRecommendFriendsAdded = PhoneBookSyncManager.getPrefBoolean(mContext, "action_new_recommend_friends");
					if(isNewRecommendFriendsAdded){
						String[] options = new String[] { "E" };
						BuddyAddRequest.request(mContext, true, false, options, "uc2_tab");
						showProgressDialog();
						return;
					}
				}

				if(requestRecommendFriends){
					// A forced request passes true and shows progress; a time-based one passes
					// null and runs without a dialog. Either path returns without calling setMode.
					BuddyAddRequest.request(mContext, true, forceUpdate ? true : null, null, "uc2_tab");
					if(forceUpdate){
						showProgressDialog();
					}
					return;
				}
			}
			setMode(MODE_RECOMMEND);
		}
	}

	private void setMode(byte mode) {
		// MODE_RECOMMEND draws directly through showContent. Any other mode is stored and routed
		// through onRecommendUpdated(100), which resets the view on the UI thread.
		if (mode == MODE_RECOMMEND) {
			this.mode = MODE_RECOMMEND;
			showContent();
		}else{
			this.mode = mode;
			onRecommendUpdated(100);
		}
	}

	private void updateEmptyView(){
		// Only MODE_RECOMMEND uses the empty view; INVISIBLE keeps the list's space while the
		// empty text shows. The setting modes always hide it.
		if (mode == MODE_RECOMMEND) {
			if (adapter.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);

				String text = getString(R.string.friend_recommend_empty);
				TextView textView = (TextView) findViewById(R.id.empty_text);
				textView.setText(text);
			}else{
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public final synchronized void onRecommendUpdated(int event) {
		// Event 100 schedules ResetRunnable on the UI thread; any other event only refreshes the
		// empty view on the calling thread. Both paths then broadcast FRIEND_UNREAD_COUNT. The
		// method is synchronized, so concurrent callbacks run one at a time.
		if (event == 100) {
			runOnUiThread(new ResetRunnable(this));
		}else{
			updateEmptyView();
		}
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.FRIEND_UNREAD_COUNT");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	protected final void setSearchKeyword(CharSequence keyword) {
		// A null keyword clears the filter; an empty string has the same effect in the match
		// helpers.
		if (keyword != null) {
			searchKeyword = keyword.toString();
		} else {
			searchKeyword = null;
		}
	}

	final ArrayList<InviteBuddy> getFilteredInviteBuddies() {
		// Always returns a list, never null. It stays empty until recommendBuddies is loaded, even
		// if invite data exists, and an exception keeps the matches found so far.
		ArrayList<InviteBuddy> result = new ArrayList<InviteBuddy>();

		try {
			if (recommendBuddies == null) {
				return result;
			}
			if (inviteBuddies == null) {
				return result;
			}
			for (InviteBuddy is : inviteBuddies) {
				if (matchesInvite(searchKeyword, is)) {
					result.add(is);
				}
			}
		} catch (Exception e) {
			Object[] objects = new Object[2];
			objects[0] = "filteredInviteBuddy() ";
			objects[1] = e.getMessage();
			DebugLog.logError();
		}
		return result;
	}

	private static boolean matchesRecommend(String keyword, RecommendBuddy item) {
		if (item == null) {
			return false;
		}
		// A null or empty keyword keeps every non-null item.
		if (keyword == null || "".equals(keyword)) {
			return true;
		}

		PinyinMatcher matcher = new PinyinMatcher();

		String itemName = item.name;
		String orgKeywords = keyword;

		// The keyword is split on single spaces, and the item matches if any token matches its
		// name through PinyinMatcher or as a substring; "ab cd" matches a name containing "cd". A
		// doubled space yields an empty token, which every non-null name contains, while trailing
		// spaces are dropped by split.
		String[] keywords = orgKeywords.split(" ");
		for (String k : keywords) {
			if (itemName != null && (PinyinMatcher.matches(k, itemName) || itemName.contains(k))) {
				return true;
			}
		}

		return false;
	}

	private static boolean matchesInvite(String keyword, InviteBuddy item) {
		if (item == null) {
			return false;
		}
		// Follows the same rules as matchesRecommend, applied to the invite contact's name.
		if (keyword == null || "".equals(keyword)) {
			return true;
		}

		PinyinMatcher matcher = new PinyinMatcher();

		String itemName = item.name;
		String orgKeywords = keyword;

		String[] keywords = orgKeywords.split(" ");
		for (String k : keywords) {
            if ((itemName != null) && (PinyinMatcher.matches(k, itemName) || itemName.contains(k))) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void onRecommendBuddyAction(RecommendBuddy item) {
		// A tap on a recommend row sends its add request directly, with no confirmation dialog.
		BuddyAddRequest.request(this, item);
	}

	@Override
	public final void onInviteBuddyAction(InviteBuddy item) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);

		// Contacts already checked, as markInvitedBuddies sets, get a notice with
		// InviteOkListener. Others are asked to confirm an SMS invite through InviteSmsListener,
		// with a close button.
		if (item.checked) {
			builder.setTitle(R.string.alert);
			builder.setMessage(R.string.friend_invite_popup_desc_02);
			builder.setPositiveButton(R.string.ok, new InviteOkListener(this));
		} else {
			builder.setMessage(R.string.friend_by_sms_dialog_desc);
			builder.setPositiveButton(mContext.getString(R.string.ok), new InviteSmsListener(this, item));
			builder.setNegativeButton(mContext.getString(R.string.close), new CloseDialogListener(this));
		}

		mAlertDialog = builder.create();
		if (!isFinishing()) {
			mAlertDialog.show();
		}
	}

	final ArrayList<InviteBuddy> getInviteBuddies() {
		try {
			// Contacts are loaded and sorted with InviteBuddyComparator once, then cached until
			// refresh clears the field. If loading fails, the exception is logged and the field,
			// possibly still null, is returned.
			if (inviteBuddies == null) {
				inviteBuddies = InviteBuddyLoader.load(mContext);
				Collections.sort(inviteBuddies, new InviteBuddyComparator());
			}
		} catch (Exception e) {
			DebugLog.logException();
		}
		return inviteBuddies;
	}

	static void addSelectedBuddies(BuddyRecommendActivity activity, ArrayList list) {
		// An empty selection shows a notice instead of calling addBuddies.
		if (list.size() <= 0) {
			activity.showAlertDialog(activity.mContext.getString(R.string.notice),
					activity.mContext.getString(R.string.friend_buddy_no_add_select));
		} else {
			BuddyActionHelper.addBuddies(activity.mContext, list);
		}
	}

	// Removes invite buddies that are already buddies or whose number is not a valid phone number.
	static void filterInvitableBuddies(BuddyRecommendActivity activity, ArrayList list) {
		if (list != null) {
			try {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					InviteBuddy buddy = (InviteBuddy) iterator.next();
					// The phone-number lookup of existing buddies is built on the first element
					// and reused on later calls while the field stays non-null; buddies without a
					// phone number are left out.
					if (activity.existingBuddyMap == null) {
						activity.existingBuddyMap = new HashMap<String, Object>();
						for (Buddy existing : (ArrayList<Buddy>) BuddyManager.getInstance(activity.mContext).getBuddies()) {
							if (!StringUtil.isEmpty(existing.phoneNumber)) {
								activity.existingBuddyMap.put(existing.phoneNumber, existing);
							}
						}
					}
					if (activity.existingBuddyMap.containsKey(buddy.phoneNumber)) {
						iterator.remove();
						continue;
					}
					String phoneNumber = buddy.phoneNumber;
					boolean valid;
					// Only digits, '-' and '+' are accepted, and "+1-234" becomes "1234" before
					// isValidNumber is called with phoneCountryCode. Any other character removes
					// the entry.
					if (phoneNumber.matches("[-+\\d]*")) {
						String digits = phoneNumber.replaceAll("\\D", "");
						valid = activity.phoneNumberMatcher.isValidNumber(digits, activity.phoneCountryCode);
					} else {
						valid = false;
					}
					if (!valid) {
						iterator.remove();
					}
				}
			} catch (Exception e) {
				// Any exception ends the pass, and entries not yet visited stay in the list.
				DebugLog.logException();
			}
		}
	}

	/**
	 * Values compared against the mode field: MODE_RECOMMEND shows the list, and the other two
	 * show the setting layout.
	 */
	public static byte MODE_RECOMMEND = 0x04;
	public static byte MODE_NEED_FIND_FRIEND = 0x08;
	public static byte MODE_NEED_RECOMMEND = 15;

	/**
	 * Assigned in initCommands and used for the invite dialog in onClick.
	 */
	private GetBuddysWithIdCommand getBuddysWithIdCommand = null;
	private SearchLayout searchLayout = null;

	ExpandableListView listView = null;
	RecommendListAdapter adapter = null;
	private RelativeLayout recommendSettingLayout = null;
	View emptyView = null;
	private LinearLayout phoneNumberUpdateLayout = null;
	LinearLayout moreLayout = null;
	ImageView moreButton = null;

	/**
	 * Source list for refreshFilteredList; while it is null, both filtered lists come out empty.
	 */
	ArrayList<RecommendBuddy> recommendBuddies = null;
	/**
	 * Cached contact list; null makes showContent start LoadInviteBuddiesTask and makes
	 * getInviteBuddies reload.
	 */
	ArrayList<InviteBuddy> inviteBuddies = null;
	/**
	 * Starts as MODE_RECOMMEND and is changed by loadRecommendBuddies and setMode.
	 */
	byte mode = MODE_RECOMMEND;

	private SearchListener searchListener = null;
	/**
	 * Current search text, set by setSearchKeyword and read by both match helpers.
	 */
	String searchKeyword = null;

	HashMap<String, Object> existingBuddyMap = null;

	private InviteReceiver inviteReceiver = null;
}
