/*
 * Shows the signed-in user's buddies as an expandable list of groups, with a profile header row on
 * top, a search bar in the title and popup menus for list-wide and per-group actions.
 * refreshBuddies reads the groups from BuddyManager, filters them by userMode and searchKeyword,
 * hands the result to the adapter and then reapplies the saved collapsed-group ids. Changes the
 * user asks for, such as erasing a buddy or creating, renaming or deleting a group, go out as
 * local broadcasts with the REQUEST_FRIENDS action. handleFriendsResponse then dispatches each
 * reply by its ACTION_COMMAND extra. The activity attaches to BuddyManager in onResume and
 * detaches in onPause, and the paused flag makes refreshList and several reply branches do nothing
 * while it is in the background.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.fresco.vito.options.ImageOptions;
import com.facebook.fresco.vito.view.VitoView;
import com.google.android.material.appbar.AppBarLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.GiftShow;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.main.MainTitleLayout;
import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;
import com.drabenia.android.brarinor.uclib.service.preference.GiftShowPreference;

import app.action.ErrorMessages;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.async.ToastUtil;
import app.bridge.BridgeUrls;
import app.buddy.BuddyItemView;
import app.buddy.listener.BaseBuddyListActivity;
import app.buddy.listener.BuddyActionClickListener;
import app.buddy.listener.BuddyAppBarOffsetListener;
import app.buddy.listener.BuddyBroadcastReceiver;
import app.buddy.listener.BuddyDismissListener;
import app.buddy.listener.BuddyGroupActionListener;
import app.buddy.listener.BuddyImageLoadListener;
import app.buddy.listener.BuddyListAdapter;
import app.buddy.listener.BuddyListClickListener;
import app.buddy.listener.BuddyListDialogClickListener;
import app.buddy.listener.BuddyListEditRunnable;
import app.buddy.listener.BuddyListRunnable;
import app.buddy.listener.BuddySearchCloseClickListener;
import app.buddy.listener.BuddySearchListener;
import app.buddy.listener.BuddySearchTextWatcher;
import app.buddy.listener.ByteLimitTextWatcher;
import app.buddy.invite.InviteBoxSendListener;
import app.buddy3.BuddyListListener;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.compat.DispatchingClickListener;
import app.contact2.ContactSync;
import app.dialog2.DialogHelper;
import app.fileviewer.ClickHandler;
import app.file.share.DbNames;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.DialogClickListener;
import app.message.MsgListLauncher;
import app.message.MsgRequestSender;
import app.brarinor.home.GiftPopupState;
import app.notification.BrariNorNotiManager;
import app.prefs.LoginUtils;
import app.prefs.MsgPreference;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.stat.StatHelper;
import chat.status.ChatStatus;
import app.ellavio.DialogButtonClickListener;
import app.ellavio.MenuItemClickListener;
import app.ui.nate.ActivityMenuItemListener;
import app.util3.AndroidUtil;
import app.web.ActivityCallbackAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.app.AlertDialog;

/**
 * The activity is its own listener for list, scroll, group and child events. onItemClick and
 * onClick are empty, so row taps are handled only through onGroupClick and onChildClick, and the
 * header has its own click listener.
 */
public class BuddyListActivity extends BaseBuddyListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, BuddyGroupActionListener, InviteBoxSendListener, BuddyListListener {
	/**
	 * VIEW_NAME and VIEW_GROUP both hold 1, and viewMode is fixed to VIEW_GROUP, so every viewMode
	 * check in refreshList and showFooterMsg passes.
	 */
	@Deprecated public static byte VIEW_NAME = 1;
	@Deprecated public static byte VIEW_GROUP = 1;

	/**
	 * The group whose popup onGroupMenu last opened. handleDialogCancel, onBuddyMenuItemClick and
	 * onInputLayoutClick read its id and name, so onGroupMenu has to run before any of them.
	 */
	public  BuddyGroup        group				   = null;
	/**
	 * Written by onLayoutClick before the name is validated, and read by createGroup when the
	 * GROUP_CREATE reply arrives. The local group therefore gets the name from the most recent
	 * confirm tap.
	 */
	public  String            newGroupName         = null;
	/**
	 * Created once and registered in onCreate. onDestroy unregisters it and sets it back to null.
	 */
	public  BuddyBroadcastReceiver broadcastReceiver = null;
	/**
	 * The same instance is added to the search EditText in onCreate and removed in onDestroy.
	 * removeTextChangedListener only detaches the exact object that was added.
	 */
	public  BuddySearchTextWatcher searchTextWatcher = null;
	public  ImageButton       floatingButton       = null;
	/**
	 * Both popup menus are kept in fields so that onPause and onConfigurationChanged can dismiss
	 * whichever one is open.
	 */
	public  PopupMenu         popupMenu            = null;
	public  PopupMenu         groupPopupMenu       = null;
	public  ExpandableListView  listView             = null;  
	public  BuddyListAdapter  adapter              = null;  
	public  MainTitleLayout   titleLayout      	   = null;
	public  ImageView 		  giftView          = null;
	/**
	 * Passed to VitoView.show in onResume as the load listener for the gift icon.
	 */
	public final BuddyImageLoadListener imageLoadListener = new BuddyImageLoadListener(this);
	public  View				emptyView            = null;
	public  ImageView			emptyImageView       = null;
	public  View  				noResultView         = null;
	public  View 				footerView           = null;
	public  ImageView 			kakaoInviteView    = null;

	/**
	 * True between onPause and onResume. refreshList, acceptBuddy and several reply branches in
	 * handleFriendsResponse return early while it is set.
	 */
	public  boolean           paused               = false;
	public final byte         viewMode             = VIEW_GROUP;
	/**
	 * The profile row for the signed-in user. It is added as a list header, so it is not one of
	 * the adapter's groups. refreshProfile rebuilds its contents and hides it during search.
	 */
	public  BuddyItemView headerView = null;

	public  Animatable animatedImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the first login step is not complete, the intro screen is opened and onCreate returns
		// before any layout, listener or receiver is set up. onDestroy then finds titleLayout and
		// broadcastReceiver still null and skips both cleanups.
		if (!LoginUtils.isFirstLIN2Completed(mContext)) {
			BrariNorUCNavi.gotoIntroActivity(mContext);
			return;
		}
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 

		setContentView(R.layout.activity_main_buddy_list);

		AppBarLayout appbarLayout = findViewById(R.id.appbar);
		appbarLayout.addOnOffsetChangedListener(new BuddyAppBarOffsetListener(this));

		titleLayout = findViewById(R.id.toolbar);
		giftView = findViewById(R.id.im_gift_bag_bottom_buddy_list);

		titleLayout.setTitle("친구");
		titleLayout.setVisible(4, true);
		titleLayout.setVisible(5, true);

		EditText searchEditText = titleLayout.getEditText();
		searchEditText.setHint(getString(R.string.title_search_hint));

		titleLayout.setSearchBarMotionEnabled(true);

		titleLayout.closeSearchMode();

		titleLayout.setClickListener(new ActivityCallbackAdapter(this, 8));
		titleLayout.setSearchListener(new BuddySearchListener(this));

		// groups and userMode come from the base class. refreshBuddies later replaces the
		// adapter's data through setBuddies, and onResume and changeUserMode update its order.
		adapter = new BuddyListAdapter(this, groups, userMode, (this));
		adapter.areAllItemsEnabled();  

		listView = findViewById(R.id.friends_list);  
		// divider를 제거한다.
		listView.setDivider(null);
		listView.setGroupIndicator(null);
		// Long presses open the buddy action menu, group clicks toggle and save the expansion
		// state, child clicks open a chat, and scrolling drives the floating button.
		listView.setOnItemLongClickListener(this);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		// 내 프로필 헤더는 한 번만 만든다.
		if (headerView == null) {
			Buddy MyBuddy = new Buddy(LoginUtils.getBrariNorUser(this));
			headerView = new BuddyItemView(this);
			// The header buddy is placed in a pseudo group with id -8. onItemLongClick returns
			// false for that id, so long-pressing the header opens no menu.
			headerView.setBuddy(new BuddyGroup(-8, "My"), MyBuddy);
			headerView.updateView(1, true);
			headerView.setStatusIconVisible(false);
			headerView.setOrientation(LinearLayout.VERTICAL);
			headerView.findViewById(R.id.status_change_imageView).setOnClickListener(new DispatchingClickListener(this, MyBuddy, 15));
			headerView.findViewById(R.id.status_change_imageView).setVisibility(View.VISIBLE);
			headerView.setOnClickListener(new BuddyListClickListener(this, 2));
		}
		// The header is added before setAdapter. That order is required by ListView on older
		// platform versions.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		footerView = findViewById(R.id.buddy_footer);

		emptyView = findViewById(R.id.empty_view);
		// Starts hidden. showFooterMsg only ever sets this view to GONE, so it stays hidden
		// afterwards as well.
		emptyView.setVisibility(View.GONE);

		TextView empty_text = findViewById(R.id.empty_text);
		emptyImageView = findViewById(R.id.empty_image);

		noResultView = findViewById(R.id.no_result_view);

		kakaoInviteView = findViewById(R.id.ll_kakao_invite);
		kakaoInviteView.setOnClickListener(new BuddySearchCloseClickListener(this));

		floatingButton = findViewById(R.id.btn_buddy_list_floating);
		floatingButton.setOnClickListener(new BuddyListClickListener(this, 3));

		// Registered through LocalBroadcastManager, so the receiver only gets these actions when
		// they are sent from inside this app's process.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
		filter.addAction("com.drabenia.android.brarinor.uc.action.TAB_SELECT");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
		filter.addAction("com.drabenia.android.brarinor.uc.action.REFRESH_PROFILE_IMAGE");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");

		// The receiver is reused if it already exists, so registerReceiver always gets the
		// instance that onDestroy later unregisters.
		if (broadcastReceiver == null) {
			broadcastReceiver = new BuddyBroadcastReceiver(this);
		}
		LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, filter);

		// 검색 리스너.
		try {
			if (titleLayout != null && titleLayout.getEditText() != null) {
				if (searchTextWatcher == null) {
					searchTextWatcher = new BuddySearchTextWatcher(this);
				}
				titleLayout.getEditText().addTextChangedListener(searchTextWatcher);
			}
		} catch (Exception e) {
			AppLogger.e(e);
		}

	}

	
	@Override
	public final void onDestroy() {
		// Each cleanup is guarded on its own. If onCreate returned early, the null checks skip
		// both of them.
		super.onDestroy();

		try {
			if(titleLayout != null && titleLayout.getEditText() != null ) {
				titleLayout.getEditText().removeTextChangedListener(searchTextWatcher);
			}
		} catch (Exception e){
			AppLogger.e(e);
		}
		
		if (broadcastReceiver != null ) {
			try {
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
			} catch (Exception ignore) {}
			// Nulling the field stops a second onDestroy pass from unregistering the receiver
			// again.
			broadcastReceiver = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Search focus is dropped first. Back then closes search mode when isTitleScrollEnabled
		// reports false; otherwise it leaves through onExit, not through the default finish.
		clearSearchMode();
		if (titleLayout.isTitleScrollEnabled() == false) {
			titleLayout.closeSearchMode();
		} else {
			super.onExit();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		try {
			// Each dismiss has its own try, so a failure on one popup still lets the other one
			// close.
			if (popupMenu != null) popupMenu.dismiss();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
		try {
			if (groupPopupMenu != null) groupPopupMenu.dismiss();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}

	// ########################################################################
	// onCreateOptionsMenu
	// ########################################################################

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null) {
			MenuInflater inflater = getMenuInflater();
			// Inflates the same menu resource that the title popup in handleViewClick uses. Both
			// paths end in onPopupMenuItemClick.
			inflater.inflate(R.menu.menu_buddy, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	// ########################################################################
	// onOptionsItemSelected
	// ########################################################################

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Always returns true, so the base class never receives the selected item.
		onPopupMenuItemClick(item);
		return true;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// No menu appears unless the main tab is at position 0, or while search text is typed and
		// the adapter is empty. handleViewClick relies on the second rule: when search has no
		// results it calls openOptionsMenu, and this method then suppresses the menu.
		if (MainActivity.getPrevTabPosition() != 0) return false;
		if (adapter.isEmpty() && titleLayout != null && titleLayout.getEditText().length() > 0) return false;
		return super.onPrepareOptionsMenu(menu);
	}

	// ########################################################################
	// onPause
	// ########################################################################

	@Override
	public final void onPause() {
		super.onPause();
		// Set before anything else, so replies that arrive while the activity is pausing already
		// see it.
		paused = true;

		try {
			if (popupMenu != null) popupMenu.dismiss();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
		try {
			if (groupPopupMenu != null) groupPopupMenu.dismiss();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}

		// Only focus is cleared here; search mode itself stays open, as clearSearchMode never
		// calls closeSearchMode.
		clearSearchMode();

		// Undoes the attach done in onResume.
		BuddyManager.getInstance(this).detach(this);
	}

	// ########################################################################
	// onResume
	// ########################################################################

	@Override
	public final void onResume() {
		super.onResume();

		GiftShow giftShow = GiftShowPreference.Companion.getInstance().getGiftShowIcon(mContext);

		// By default the URL is the resource base path followed by the numeric id of
		// gift_bag_bottom. A stored GiftShow setting replaces it with that setting's animation
		// URL.
		String url = DbNames.getResourceBasePath(mContext) +R.drawable.gift_bag_bottom;
		if (giftShow != null) {
			url = giftShow.getAnimationUrl();
		}
		ImageOptions options = ImageOptions.create().build();
		final Uri giftUri = Uri.parse(url);
		// Posted on giftView, so the load starts on the UI thread after the view's pending work
		// has run.
		giftView.post(() -> VitoView.show(giftUri, options, null, imageLoadListener, giftView));

		// The banner stays hidden while the gift popup is showing. Otherwise it shows until
		// closeSearch has marked the guide as shown once.
		if (GiftPopupState.INSTANCE.isPopupShowing()) {
			kakaoInviteView.setVisibility(View.GONE);
		} else {
			if (!MsgPreference.getInstance(mContext).isShownOnceKakaoAddFriendGuide()) {
				kakaoInviteView.setVisibility(View.VISIBLE);
			} else {
				kakaoInviteView.setVisibility(View.GONE);
			}
		}

		// Cleared before the attach and refreshListAfterSort below, because refreshList returns at
		// once while paused is still true.
		paused = false;

		final BrariNorNotiManager notiManager = BrariNorNotiManager.getInstance(mContext);
		notiManager.cancelNotiBar(9);

		BuddyManager.getInstance(this).attach(this);

		// refresh user mode.
		final int index = SettingsManager.getInstance(mContext).getPrefFriendListView2TextMode(mContext);
		// Maps the stored index to userMode: 1 gives 2, 2 gives 4, and anything else gives 1.
		// changeUserMode stores the reverse, so for example mode 4 is saved as 2 and read back as
		// 4.
		switch (index) {
		case 1:
			userMode = 2;
			break;
		case 2:
			userMode = 4;
			break;
		default: 
			userMode = 1;
		}

		if (adapter != null) adapter.setOrder(userMode);
		// This runs on every resume. It also closes a progress dialog that was left open while
		// paused, because refreshList skipped closeProgressDialog then.
		refreshListAfterSort();

		// With no authenticated phone number, any stored phone-change info is removed. Otherwise,
		// when changedPhoneAuth reports a change, any open dialog is closed first so the popup can
		// take mAlertDialog.
		if(StringUtil.isNullOrBlank(LoginUtils.getBrariNorUser(mContext).mPhoneAuth)){
			PrefManager.getInstance().removeChangePhoneAuthInfo(mContext);
		}else{
			try {
				// 휴대폰 번호변경 알람
				if(PrefManager.getInstance().changedPhoneAuth(mContext)){
					BrariNorUser mUser = LoginUtils.getBrariNorUser(mContext);
					String strCountryCode = mUser.mCountryCode;
					String strCountryPhone = mUser.mPhoneAuth;
					// The displayed number is built from the user's country code and the
					// authenticated phone number.
					String strPhone = StringUtil.getDisplayPhone(strCountryCode, strCountryPhone);

					closeAlertDialog();
					showPhoneChangeAlarmPopup(strPhone);
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
		}
	}

	// ########################################################################
	// event
	// ########################################################################

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		Buddy buddy = null;
		int groupId = -1;
		// Only BuddyItemView rows carry a buddy. For any other row buddy stays null and the method
		// returns false, so the long press is not consumed.
		if (view instanceof BuddyItemView) {
			BuddyItemView i = (BuddyItemView) view;  
			buddy = i.getBuddy();
			groupId = i.getGroupID();
		}
		// No menu is shown for a buddy without an id, or for a buddy in group -7 or in the
		// header's group -8.
		if (buddy == null || buddy.getID() == null || buddy.getID().length() == 0 || groupId == -7
				|| groupId == -8) {
			return false;
		}
		StatHelper.sendStat(mContext, "/buddy/q/menu");
		// Entries are appended in a fixed order because onBuddyOptionSelected maps a tap by its
		// distance from the end of this list, not by its label. Reordering or adding entries
		// changes which request each tap sends.
		ArrayList<String> _list = new ArrayList<String>();

		if( buddy.isBrariNorBuddy() == false ) {
			if( buddy.isRequest() ) {
				_list.add( getString(R.string.buddy_drop_title) );
			} else {
				_list.add( getString(R.string.buddy_block) );
			}
		}

		// The reset-hide entry is offered for real groups with id 0 or more, and for the pseudo
		// groups -5, -6 and -10.
		if( groupId >= 0 || groupId == -5 || groupId == -6 || groupId == -10) {
			_list.add(getString(R.string.buddy_reset_hide));
		}
		// The delete entry is always present. A list can still be as short as two entries: a buddy
		// of this app in group -3 gets only delete and a bookmark entry. In that case size minus 3
		// is -1, so no tap selects the first branch of onBuddyOptionSelected.
		_list.add(getString(R.string.buddy_menu_delete));

		if( buddy.isBrariNorBuddy() ) {
			if( buddy.isFavorite ) {
				_list.add( getString(R.string.buddy_delete_bookmark) );
			} else {
				_list.add( getString(R.string.buddy_bookmark) );
			}
		}
		String[] items = _list.toArray(new String[0]);
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(mContext);
		builder.setTitle(buddy.name);
		// The listener gets the very list used for the labels, so onBuddyOptionSelected can
		// measure each tap against its size.
		builder.setItems(items, new BuddyActionClickListener(this, _list, groupId, buddy));
		mAlertDialog = builder.create();
		// The dialog is stored in mAlertDialog whether or not it is shown, so closeAlertDialog can
		// still reach it.
		if( !isFinishing() ) mAlertDialog.show();
		
		return true;
	}

	public void expandGroup(boolean save, int groupPosition, boolean animate) {
		// With save set, the group's id is taken out of BuddyManager's sorted collapsed-id list.
		// With animate false the ExpandableListView also expands the row; with animate true only
		// the saved state changes.
		if( groupPosition < 0) return;
		if( save ) {
			// Positions index groups, the list last built by refreshBuddies and handed to the
			// adapter, so they match what is on screen.
			if( groupPosition > groups.size() ) return; 
			Integer iID = ((BuddyGroup) groups.get(groupPosition)).id;
			ArrayList<Integer> idList = BuddyManager.getInstance(mContext).getCollapseIDs();
			// binarySearch needs idList sorted ascending, which collapseGroup keeps true when it
			// inserts.
			int idx = Collections.binarySearch(idList, iID);
			if( idx >= 0) {
				idList.remove(idx);
				BuddyManager.getInstance(mContext).setCollapseIDs(idList);
			}
		}
		// onGroupClick passes animate true and then returns false, so the list toggles the row by
		// itself and only the saved state is updated here.
		if( animate == false) listView.expandGroup(groupPosition);
	}

	public void collapseGroup(boolean save, int groupPosition, boolean animate) {
		// This mirrors expandGroup. The id is added to the saved list only if it is not there yet,
		// so collapsing a group twice stores it once.
		if( save ) {
			if( groupPosition > groups.size() ) return; 
			Integer iID = ((BuddyGroup) groups.get(groupPosition)).id;
			ArrayList<Integer> idList = BuddyManager.getInstance(mContext).getCollapseIDs();
			int idx = Collections.binarySearch(idList, iID);
			// Example: with idList [2, 5] and id 4, binarySearch returns -2, -idx-1 gives
			// insertion point 1, and the list becomes [2, 4, 5].
			if( idx < 0) {
				// binarySearch로 찾으므로 정렬 순서를 유지하며 넣는다.
				idList.add(-idx - 1, iID);
				BuddyManager.getInstance(mContext).setCollapseIDs(idList); 
			}
		}
		if( animate == false)  listView.collapseGroup(groupPosition);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 매번 expand 할때 마다 keyboard 닫기 
		AndroidUtil.hideKeyboard(this,  v );
		// The expanded state is read before ExpandableListView toggles the row. An expanded group
		// is therefore saved as collapsed, and the other way round.
		if (adapter != null) adapter.setSelectedGroupPosition(groupPosition);
		onGroupExpandChanged(groupPosition, listView.isGroupExpanded(groupPosition), true);
		// Returning false lets the list perform the expand or collapse itself.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		AndroidUtil.hideKeyboard(this,  v );
		BaseBuddyGroup buddyGroup = null;
		Buddy buddy = null;
		if (adapter != null) {
			buddyGroup = adapter.getGroup(groupPosition);
			buddy = adapter.getChild(groupPosition, childPosition);
		}
		// A null buddy also covers the case where the adapter is missing, so buddyGroup is only
		// read once a buddy was found.
		if (buddy == null) return false;
		// Linkage-type rows open the invite screen rather than a chat.
		if (buddy.isLinkageType()) {
			BuddyInviteActivity.gotoBuddyInvite(mContext);
			return false;
		}

		int groupID = buddyGroup.id;
		// Children of groups -11 and -4 open nothing, but the click is still consumed. Every other
		// child opens a message list with just that one buddy.
		if( groupID != -11 && groupID != -4 ) {
			final ArrayList<Buddy> buddyList = new ArrayList<Buddy>();
			buddyList.add(buddy);
			MsgListLauncher.gotoMsgList(mContext, null,false,buddyList,null,null,0,null);
		}
		return true;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		if (floatingButton == null) {
			return;
		}
		// The button hides once the last item is visible. Example: with 20 items, first 15 and 5
		// visible, 15 + 5 = 20 reaches the total, so the close animation runs. An empty list takes
		// the else branch and shows the button.
		if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
			// The visibility checks keep the animation from restarting on every scroll callback
			// while the state has not changed.
			if (floatingButton.getVisibility() == View.VISIBLE) {
				final Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_buddy_floating_bt_close);
				floatingButton.startAnimation(animation);
				floatingButton.setVisibility(View.GONE);
			}
		} else {
			if (floatingButton.getVisibility() == View.GONE) {
				final Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_buddy_floating_bt_open);
				floatingButton.startAnimation(animation);
				floatingButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger-driven scroll clears search focus; fling and idle states leave it alone.
		if( scrollState == SCROLL_STATE_TOUCH_SCROLL ) {
			clearSearchMode();
		}
	}

	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}

	@Override
	public void onSendInvite(BuddyInviteData data) {
		// A confirmation dialog appears before anything is sent. The positive listener receives
		// the invite data, and the negative one only gets a code.
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(mContext);
		builder.setMessage(2131953705);
		builder.setPositiveButton(mContext.getString(R.string.common_btn_ok), new DialogClickListener(this, data, 13));
		builder.setNegativeButton(mContext.getString(2131951793), new DialogButtonClickListener(3));
		mAlertDialog = builder.create();
		if( !isFinishing() ) mAlertDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}

	@Override
	public void onClick(View v) {
	}

	public final void showPhoneChangeAlarmPopup(String phone) {

		String title = getString(R.string.verification_phone_number);
		String msg = String.format(getString(R.string.verification_phone_number_msg), phone);

		mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);

		if (mAlertDialog != null) {
			// The negative button has no listener, so tapping it only closes the dialog.
			mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) getString(R.string.verification_next), (DialogInterface.OnClickListener) null);

			mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.verification_ok), new BuddyListDialogClickListener(this, 0));

			// A dismiss listener is attached, so every way of closing the popup is reported to
			// BuddyDismissListener.
			mAlertDialog.setOnDismissListener(new BuddyDismissListener(this, 2));

			if (mAlertDialog != null && !isFinishing()) {
				mAlertDialog.show();
			}
		}
	}

	

	public final void onPopupMenuItemClick(final MenuItem item){ 
		if(item==null){
			return ;
 		}

		// Both the options menu and the title popup send their items here. Ids that are not listed
		// fall through to default and do nothing.
		final int itemId = item.getItemId();
		switch (itemId){
		case R.id.buddy_recommend:{
			startActivity(new Intent(this, BuddySettingActivity.class));
			break;
		}
		case R.id.view_all: {
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/view_all");
			// Each view-mode item saves the new mode through changeUserMode and then rebuilds the
			// list through refreshListAfterSort.
			changeUserMode((byte) 1);
			refreshListAfterSort();
			break;
		}
		case R.id.view_on_off: {
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/view_on_off");
			changeUserMode((byte) 4);
			refreshListAfterSort();
			break;
		}
		case R.id.view_online: {
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/view_online");
			changeUserMode((byte) 2);
			refreshListAfterSort();
			break;
		}
		case R.id.edit: {
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/edit");
			int count = 0;
			// groups holds the list that refreshBuddies last showed, so only buddies that are
			// currently visible are counted. With zero, the editor does not open.
			for (BuddyGroup bg : (ArrayList<BuddyGroup>) groups) {
				count += bg.getBuddySize();
			}
			if (count == 0) {
				return ;
			}
			BrariNorUCNavi.gotoBuddyEdit(mContext, (byte) 1, (byte) 2, (byte) 12);
			break;
		}
		case R.id.refresh: {
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/refresh");
			// Nothing is sent until BuddyManager has initialized, and without a network only a
			// toast appears. The progress dialog shown here is closed by refreshList.
			if (BuddyManager.initialized == false) return ;
			if (AndroidUtil.isNetworkConnected(mContext) == false) {
				showToast(R.string.common_network_fail_msg);
				return ;
			}
			showProgressDialog();
			BuddyManager.getInstance(mContext).requestLSTA();
			break;
		}
		case R.id.view_close_group: { 
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/view_close_group");
			int count = adapter.getGroupCount();
			// save is true and animate is false, so every group is both saved as collapsed and
			// collapsed on screen. open_group below does the same with expand.
			for( int index = 0; index < count; index++ ) collapseGroup(true, index, false);
			break;
		}
		case R.id.view_open_group: { 
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/view_open_group");
			int count = adapter.getGroupCount();
			for( int index = 0; index < count; index++ ) expandGroup(true, index, false);
			break;
		}
		case R.id.new_group: {
			StatHelper.sendStat(getApplicationContext(), "/buddy/m/new_group");
			LinearLayout view = (LinearLayout) View.inflate(mContext, R.layout.rename_buddy_group_dialog, null);
			final EditText inputView = view.findViewById(R.id.et_new_group);
			inputView.addTextChangedListener(new ByteLimitTextWatcher(inputView));

			mAlertDialog = DialogHelper.getEditAlertDialogBuilder(mContext, R.string.buddy_create_group_title).setView(view).setPositiveButton(R.string.common_btn_ok, new DialogButtonClickListener(2)).setNegativeButton(R.string.common_btn_cancel, new DialogButtonClickListener(2)).create();
			
			// The delayed runnable gets the input view, and code 0 is posted 250 ms after the
			// dialog is built.
			handler.postDelayed(new BuddyListEditRunnable(BuddyListActivity.this, inputView, 0), 250);
			
			if (mAlertDialog != null && !isFinishing()) {
				mAlertDialog.show();
			}
			// getButton returns null until the dialog has been shown, hence the show above and the
			// null checks. Re-wiring the button's own click listener bypasses AlertDialog's
			// auto-dismiss, so a rejected name keeps the dialog open. onLayoutClick dismisses
			// it on success.
			final View okBtn = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (okBtn != null) {
				okBtn.setOnClickListener(new DispatchingClickListener(BuddyListActivity.this, view, 14));
			}
			final View cancelBtn = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			if (cancelBtn != null) {
				cancelBtn.setOnClickListener(new BuddyListClickListener(BuddyListActivity.this, 0));
			}
			// When the dialog exists, or the activity is not finishing, the dismiss listener is
			// attached and a second runnable, code 1, is posted through a fresh main-looper
			// Handler.
			if (mAlertDialog == null && isFinishing()) {
				break;
			}
			Handler mHandler = new Handler(Looper.getMainLooper());

			mHandler.postDelayed(new BuddyListEditRunnable(BuddyListActivity.this, inputView, 1), 250);
			mAlertDialog.setOnDismissListener(new BuddyDismissListener(BuddyListActivity.this, 0));
			mAlertDialog.show();
			break;
		}
		default:
			break;
		}
		return ;
	}

	
	public final void changeUserMode(byte nextMode) {	
		// Saves the inverse of the mapping in onResume: 2 is stored as 1, 4 as 2, and anything
		// else as 0. Example: mode 1 is stored as 0, and onResume turns 0 back into 1.
		SettingsManager.getInstance(mContext).setPrefFriendListView2TextMode(mContext, ( nextMode == 2 ? 1 : (nextMode == 4 ? 2 : 0) ) );
		userMode = nextMode;
		adapter.setOrder(userMode);
	}

	// 기본 그룹 이름과 같은지 확인한다.
	public final boolean isReservedGroupName(String name) {
		// Names are compared exactly against five string resources, so a name that differs only in
		// case or spacing is not treated as reserved.
		return mContext.getString(2131953789).equals(name) || mContext.getString(2131953790).equals(name)
				|| mContext.getString(2131953792).equals(name) || mContext.getString(2131953793).equals(name)
				|| mContext.getString(2131953787).equals(name);
	}

	@Override
	public void onGroupMenu(View anchor, BuddyGroup group) {
		// Kept for the menu actions: handleDialogCancel, onInputLayoutClick and the member editor read
		// this.group after the popup closes.
		this.group = group;
		// The buddy list is captured here and handed to the menu listener, so group chat uses the
		// buddies that were shown when the popup opened.
		ArrayList<Buddy> buddyList = group.getAllBuddy();
		
		ContextThemeWrapper itemContext = new ContextThemeWrapper(mContext, R.style.ThemedPopupMenu);
		groupPopupMenu = new PopupMenu(itemContext, anchor);
		MenuInflater inflater = groupPopupMenu.getMenuInflater();
		inflater.inflate(R.menu.menu_buddy_detail, groupPopupMenu.getMenu());
		int groupBuddyCount = 0;
		groupBuddyCount = BuddyManager.getInstance(mContext).getGroupBuddyCount(this.group.id);
		// When the shown group is empty and BuddyManager also counts no buddies, delete is offered
		// and group chat is hidden. When the shown group is empty but BuddyManager counts some,
		// for example because they are filtered out by search, both are hidden. When buddies are
		// shown, only group chat is offered.
		if (buddyList.size() == 0 && groupBuddyCount == 0) {
			groupPopupMenu.getMenu().findItem(R.id.buddy_detail_groupchat).setVisible(false);
			groupPopupMenu.getMenu().findItem(R.id.buddy_detail_delete_group).setVisible(true);
		}else if(buddyList.size() == 0 ){
			groupPopupMenu.getMenu().findItem(R.id.buddy_detail_groupchat).setVisible(false);
			groupPopupMenu.getMenu().findItem(R.id.buddy_detail_delete_group).setVisible(false);
		} else {
			groupPopupMenu.getMenu().findItem(R.id.buddy_detail_groupchat).setVisible(true);
			groupPopupMenu.getMenu().findItem(R.id.buddy_detail_delete_group).setVisible(false);
		}
		groupPopupMenu.setOnMenuItemClickListener(new MenuItemClickListener(BuddyListActivity.this, buddyList, 2));
		StatHelper.sendStat(getApplicationContext(), "/buddy/group_detail");
		groupPopupMenu.show();
	}

	// 친구 삭제
	public final void eraseBuddy(int groupID, String brariNorID) {
		// The progress dialog opened here is closed by the GROUP_BUDDY_ERASE or DELETE_BUDDY
		// branch of handleFriendsResponse.
		showProgressDialog();
		final StringBuilder sb = new StringBuilder("/buddy/q/hidden");
		StatHelper.sendStat(getApplicationContext(), sb.toString());

		final ArrayList<String> idList = new ArrayList<String>();	 
		idList.add(brariNorID);

		// Only a buddy who is in more than one group is removed from just this one. -5 and -6 are
		// the status groups built in refreshBuddies, so a buddy there is deleted outright.
		// Example: a buddy in groups 3 and 8, erased from 3, sends GROUP_BUDDY_ERASE with GroupID
		// "3".
		if( BuddyManager.getInstance(mContext).getGroupCount(brariNorID) > 1 && groupID != -5 && groupID != -6 ) { 
			// Both requests carry the id in a one-element list under IDList. Only the partial
			// erase also carries GroupID, as a string.
			final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
			intent.putExtra("ACTION_COMMAND", "GROUP_BUDDY_ERASE");
			intent.putExtra("GroupID", Integer.toString(groupID));
			intent.putExtra("IDList", idList);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

		} else {
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
			intent.putExtra("ACTION_COMMAND", "DELETE_BUDDY");
			intent.putExtra("IDList", idList);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}
	}

	public final void acceptBuddy(Intent intent, Bundle extras){    
		// The progress dialog is closed before the paused check, so it never outlives the reply,
		// even though no toast appears while paused.
		closeProgressDialog();
		if (paused) return ;
		
		// The code is read from the extras with a default of 100, so a reply without RESULT_CODE
		// counts as success.
		int res = extras.getInt("RESULT_CODE", 100);
		if ( res != 100 ) {
			showToast(R.string.buddy_profile_failed);
			return ;
		}

		ArrayList<String> returnCode = intent.getStringArrayListExtra("RETURN_CODE");
		// Only a single return code is reported. "100" means success; any other value must parse
		// as an int, and a non-numeric one throws out to the catch in handleFriendsResponse.
		if (returnCode != null && returnCode.size() == 1) {
			if ("100".equals(returnCode.get(0))) {
				showToast(R.string.buddy_profile_success);
			} else {
				final String errorMsg = ErrorMessages.getMessage(mContext, Integer.parseInt(returnCode.get(0)));
				showToast(errorMsg);
			}
		}
		
	}

	public final void createGroup(Intent intent, Bundle extras){
		closeProgressDialog();

		// A reply without RESULT_CODE counts as success.
		int res = intent.getIntExtra("RESULT_CODE", 100);
		String newGroupID = extras.getString("GroupID");

		if ( res != 100 ) {
			AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(mContext, R.string.common_popup_title_info);
			builder.setMessage(getString(R.string.buddy_create_group_failed));
			builder.setPositiveButton(getString(R.string.common_btn_ok), new DialogButtonClickListener(2));
			mAlertDialog = builder.create();
			if (mAlertDialog != null && !isFinishing()) {
				mAlertDialog.show();
			}
		}

		
		int newgroupID = -1;
		try {
			// GroupID is parsed with a default of -1. A missing or non-numeric id therefore stops
			// here, before anything is created locally or the editor opens.
			newgroupID = NumberUtils.toInteger(newGroupID, -1);
		} catch (Exception ignore) {
			AppLogger.e(ignore);
		}
		if (newgroupID < 0) {
			return ;
		}
		// The local group takes the name saved by onLayoutClick, and then the member editor
		// opens for it.
		BuddyManager.getInstance(mContext).createNewGroup(newgroupID, newGroupName);
		// Opens the member editor for the group that was just created, the same call the
		// change-member menu item makes.
		BrariNorUCNavi.gotoBuddyEditCaller(mContext, newgroupID, (byte) 2, (byte) 2, (byte) 12);
		
	}

	@Override
	public final boolean isNonEmptyGroupsOnly() {
		// Reports true while the title is in search mode.
		return titleLayout.isSearchMode();
	}

	public final void refreshListAfterSort() {
		// refreshList queues BuddyListRunnable code 2 through runOnUiThread, unless paused. Code 3
		// is queued after it, so on the UI thread it runs second.
		refreshList();
		runOnUiThread(new BuddyListRunnable(BuddyListActivity.this, 3));
	}
	
	public final void clearSearchMode() {
		try {
			if (titleLayout != null) {
				// Only focus is given up here. onBackPressed and onPause rely on this, and
				// closeSearchMode is a separate call.
				titleLayout.requestFocus(false);
			}
		} catch (Exception ignore) {
			AppLogger.e(ignore);
		}
	}

	// 모든 그룹을 펼친 뒤, 검색 중이 아니면 저장된 그룹만 접는다.
	public final void restoreGroupExpansion() {
		// expandGroup is called with save false, so expanding every row leaves the saved ids
		// untouched. The ids are applied only when there is no keyword, which means search results
		// always appear fully expanded.
		int count = adapter.getGroupCount();
		for( int index = 0; index < count; index++ ) expandGroup(false, index, false);
		if (searchKeyword == null || searchKeyword.length() == 0) {
			for (Integer collapseID : BuddyManager.getInstance(mContext).getCollapseIDs()) {
				// Saved ids are matched against the shown groups by id rather than by position,
				// because positions change between rebuilds. Example: with saved ids [4] and shown
				// groups [-7, 4, 9], position 1 is collapsed.
				for (int index = 0; index < groups.size(); index++) {
					if (((BuddyGroup) groups.get(index)).id == collapseID.intValue()) {
						collapseGroup(false, index, false);
						break;
					}
				}
			}
		}
	}

	// 내 프로필 헤더를 갱신하고, 검색 중에는 감춘다.
	public final void refreshProfile() {
		// The header contents are rebuilt on every call, even when its visibility does not change.
		if (headerView == null) return ;

		Buddy myBuddy = new Buddy(LoginUtils.getBrariNorUser(this));
		headerView.setBuddy(new BuddyGroup(-8, "My"), myBuddy);
		headerView.updateView(1, true);
		headerView.setStatusIconVisible(false);
		boolean searchMode = titleLayout.isSearchMode();
		if (listView.getHeaderViewsCount() < 1) return ;
		// Returns when the visibility already matches search mode. Example: while searching with
		// the header visible, !true is false and visible is true, so the two differ and the header
		// is hidden below.
		if (!searchMode == (headerView.getVisibility() == View.VISIBLE)) return ;

		if (!searchMode) {
			noResultView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			headerView.setPadding(0, 0, 0, 0);
		} else {
			headerView.setVisibility(View.GONE);
			// Besides GONE, a negative top padding equal to the header's height is applied.
			// Showing the header again resets the padding to 0.
			headerView.setPadding(0, headerView.getHeight() * -1, 0, 0);
		}
	}

	// 보기 모드와 검색어에 맞춰 화면에 보일 그룹 목록을 만든다.
	public final void refreshBuddies() {
		// groups is first set to the full list from BuddyManager and then replaced by shownGroups
		// at the end. After this method it always holds the shown groups, or null when
		// BuddyManager returned null.
		ArrayList allGroups = groups = BuddyManager.getInstance(mContext).getGroups(false, titleLayout.isSearchMode());
		ArrayList shownGroups = null;
		if (allGroups != null) {
			shownGroups = new ArrayList<>();
			byte mode = userMode;
			// Any mode other than 1 (all) or 2 (online) takes this branch, which changeUserMode
			// reaches with mode 4.
			if (mode != 1 && mode != 2) {
				// 온/오프 보기: 일반 그룹의 친구를 모아 상태별 그룹으로 나눈다.
				BuddyGroup talkableGroup = new BuddyGroup(-5, getString(2131954737));
				BuddyGroup awayGroup = new BuddyGroup(-6, getString(2131954736));
				// Collects buddies from every group with an id of 0 or more, so they can be sorted
				// once and then split by status.
				BuddyGroup tempGroup = new BuddyGroup(-1, "temp");
				BaseBuddyGroup topGroup = null;
				BaseBuddyGroup bottomGroup = null;
				for (BuddyGroup sourceGroup : (ArrayList<BuddyGroup>) groups) {
					if (sourceGroup == null) {
						continue;
					}
					// Outside search, groups -7 and -11 are set aside so they can be placed before
					// and after the status groups. During search they are filtered like any other
					// group.
					if (!titleLayout.isSearchMode()) {
						int id = sourceGroup.id;
						if (id == -7) {
							topGroup = sourceGroup;
							continue;
						}
						if (id == -11) {
							bottomGroup = sourceGroup;
							continue;
						}
					}
					// filteredGroup is seeded from sourceGroup and grows by one buddy for each
					// match that is also isShow.
					BuddyGroup filteredGroup = BaseBuddyListActivity.addBuddyToGroup(null, sourceGroup, null);
					ArrayList<Buddy> allBuddy = sourceGroup.getAllBuddy();
					if (allBuddy != null) {
						for (Buddy buddy : allBuddy) {
							if (matchesSearch(searchKeyword, buddy) && buddy.isShow()) {
								filteredGroup = BaseBuddyListActivity.addBuddyToGroup(filteredGroup, sourceGroup, buddy);
							}
						}
					}
					if (filteredGroup.getBuddySize() == 0) {
						continue;
					}
					// Groups with negative ids keep their own identity and are added in source
					// order. They therefore come before the top group, the status groups and the
					// bottom group that are appended below.
					if (filteredGroup.id < 0) {
						shownGroups.add(filteredGroup);
						continue;
					}
					tempGroup.addBuddies(filteredGroup.getAllBuddy());
				}
				ArrayList<Buddy> tempBuddies = tempGroup.getAllBuddy();
				if (tempBuddies != null && tempBuddies.size() != 0) {
					// Sorting happens once before the split, so each status group keeps the sorted
					// order.
					tempGroup.sortGroup();
					for (Buddy buddy : tempGroup.getAllBuddy()) {
						// VACATION status goes to the away group whatever talkAvailable says.
						// Otherwise 0 goes to talkable and 2 goes to away, and any other value,
						// such as 1, leaves the buddy out of this view.
						int talkAvailable = buddy.getTalkAvailable();
						if (buddy.userStatusType == ChatStatus.VACATION) {
							awayGroup.addBuddy(buddy);
							continue;
						}
						if (talkAvailable == 0) {
							talkableGroup.addBuddy(buddy);
							continue;
						}
						if (talkAvailable == 2) {
							awayGroup.addBuddy(buddy);
						}
					}
				}
				if (topGroup != null && topGroup.getBuddySize() > 0) {
					shownGroups.add(topGroup);
				}
				if (talkableGroup.getBuddySize() > 0) {
					shownGroups.add(talkableGroup);
				}
				if (awayGroup.getBuddySize() > 0) {
					shownGroups.add(awayGroup);
				}
				if (bottomGroup != null && bottomGroup.getBuddySize() > 0) {
					shownGroups.add(bottomGroup);
				}
			} else {
				for (BuddyGroup sourceGroup : (ArrayList<BuddyGroup>) groups) {
					if (sourceGroup == null) {
						continue;
					}
					// Outside search, group -7 is shown as it is, without filtering.
					if (!titleLayout.isSearchMode() && sourceGroup.id == -7) {
						shownGroups.add(sourceGroup);
						continue;
					}
					ArrayList<Buddy> allBuddy = sourceGroup.getAllBuddy();
					BuddyGroup filteredGroup = BaseBuddyListActivity.addBuddyToGroup(null, sourceGroup, null);
					if (allBuddy != null) {
						for (Buddy buddy : allBuddy) {
							if (buddy != null && buddy.isShow()) {
								// 접속 중 보기에서는 대화 가능한 친구만 남긴다.
								if (searchKeyword == null && userMode == 2) {
									int id = sourceGroup.id;
									// Groups -4, -3 and -10 are exempt. Elsewhere a buddy is kept
									// only when not on VACATION and talkAvailable is 0 or 1. This
									// filter runs only when searchKeyword is null, not when it is
									// empty, and only in mode 2.
									if (id != -4 && id != -3 && id != -10 && (buddy.userStatusType == ChatStatus.VACATION
											|| buddy.getTalkAvailable() != 0 && buddy.getTalkAvailable() != 1)) {
										continue;
									}
								}
								if (matchesSearch(searchKeyword, buddy)) {
									filteredGroup = BaseBuddyListActivity.addBuddyToGroup(filteredGroup, sourceGroup, buddy);
								}
							}
						}
					}
					// Outside search, empty groups stay visible, except group -3, which needs at
					// least one buddy. During search, every empty group is dropped.
					if (filteredGroup != null && (!titleLayout.isSearchMode() || filteredGroup.getBuddySize() != 0)
							&& (filteredGroup.id != -3 || filteredGroup.getBuddySize() != 0)) {
						shownGroups.add(filteredGroup);
					}
				}
			}
		}
		groups = shownGroups;
		if (adapter != null) {
			adapter.setBuddies(shownGroups);
		}
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
		}
		try {
			// Expansion is restored after the adapter has the new groups, because it resolves
			// saved ids against those groups' positions.
			restoreGroupExpansion();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

	@Override
	public void onOpenGiftShow(final View view, BuddyGroup buddyGroup, Buddy selectedBuddy) {
		// Only sends the token request. The view, group and buddy passed in are not used.
		MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(mContext, BridgeUrls.BR_CODE_GIFTSHOW, "", BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_LIST);
	}

	@Override
	public final void refreshList() {
		// Nothing runs while paused, not even closeProgressDialog. The refreshListAfterSort call
		// in onResume closes the dialog later.
		if (paused) return ;
		
		if (viewMode == VIEW_NAME || viewMode == VIEW_GROUP) {
			runOnUiThread(new BuddyListRunnable(this, 2));
		}
		closeProgressDialog();
		
		// 검색 메시지 처리
		showFooterMsg();
	}
	
	public final void showFooterMsg() {
		try {
			// In search mode with results (a non-empty adapter and a non-zero visible-buddy count)
			// the empty, no-result and footer views are hidden. Search with no results shows only
			// the no-result view, and outside search all three are hidden.
			if ((viewMode == VIEW_NAME || viewMode == VIEW_GROUP)) {
				if (titleLayout.isSearchMode()) {
					if (!adapter.isEmpty() && BuddyManager.getInstance(mContext).getAllVisibleBuddies() != 0) {
						emptyView.setVisibility(View.GONE);
						noResultView.setVisibility(View.GONE);
						footerView.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.GONE);
						emptyImageView.setVisibility(View.GONE);
						noResultView.setVisibility(View.VISIBLE);
					}
				} else {
					emptyView.setVisibility(View.GONE);
					noResultView.setVisibility(View.GONE);
					footerView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}

	@Override
	public void onGroupExpandChanged(int groupPosition, boolean expanded, boolean animate) {
		// expanded is the current state, so the group is switched to the other one and the new
		// state is saved.
		if (expanded) {
			collapseGroup(true, groupPosition, animate);
		} else {
			expandGroup(true, groupPosition, animate);
		}
	}

	@Override
	public synchronized void updateBuddyList(int syncResultCode) {
		// On success code 100 the refresh is handed to handler as message 1 instead of touching
		// views here. Other codes only update the footer views.
		if (syncResultCode == 100) {
			handler.sendMessage(Message.obtain(handler, 1, 0, 0));
		} else {
			showFooterMsg();
		}
		// The unread-count broadcast goes out for every result code.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.FRIEND_UNREAD_COUNT");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	public final void setAppBarExpanded(boolean visible) {
		if (kakaoInviteView == null) return ;

		// Nothing changes while the gift popup is showing.
		if (GiftPopupState.INSTANCE.isPopupShowing()) return;

		// After closeSearch has marked the guide shown, the banner is forced gone whatever visible
		// asks for.
		if (MsgPreference.getInstance(mContext).isShownOnceKakaoAddFriendGuide()) {
			if (kakaoInviteView.getVisibility() == View.GONE) return ;

			kakaoInviteView.setVisibility(View.GONE);
			return ;
		}

		try {
			if (visible) {
				// The visibility checks make repeated calls with the same value do nothing, so the
				// 500 ms fade from alpha 0 does not restart.
				if (kakaoInviteView.getVisibility() == View.VISIBLE) return ;

				kakaoInviteView.animate().cancel();
				kakaoInviteView.setAlpha(0f);
				kakaoInviteView.setVisibility(View.VISIBLE);
				kakaoInviteView.animate().alpha(1f).setDuration(500).start();
			} else {
				if (kakaoInviteView.getVisibility() == View.GONE) return ;

				kakaoInviteView.setVisibility(View.GONE);
				kakaoInviteView.animate().cancel();
			}
		} catch (Exception e) {
			AppLogger.e(e);
		}
	}
	
	public final void closeSearch() {
		// Marks the guide as shown once. After this, onResume and setAppBarExpanded keep the
		// banner gone.
		MsgPreference.getInstance(mContext).setShownOnceKakaoAddFriendGuide(mContext);
	}

	
//======================= custom listener ======================= 

	// 초대 문자를 보내고 발송 기록을 남긴다.
	public static void inviteBuddy(BuddyListActivity buddyListActivity, BuddyInviteData data ) {
		// The invite is requested for the single phone number in data.
		BuddyUtil.requestInvite(buddyListActivity.mContext, new String[]{data.phone}, null);
		// The caller's data object is changed in place to show that the invite was sent.
		data.isSend = true;
		BuddyManager.getInstance(buddyListActivity.mContext).buddyRecommendData.mSmsInviteDBManager.insertSmsInvite(data.phone);
	}

	// 친구 길게 누르기 메뉴의 항목 처리. 메뉴 목록 끝에서부터의 위치로 항목을 구분한다.
	public static void onBuddyOptionSelected( BuddyListActivity buddyListActivity, ArrayList<String> actions, int groupId, Buddy buddy, int which) {
		// Without a network only a toast appears, and no request is sent for any entry.
		if( AndroidUtil.isNetworkConnected(buddyListActivity.mContext) == false) {
			buddyListActivity.showToast(R.string.common_network_fail_msg);
			return ;
		}
		final String nateonid = buddy.getID();
		final String cmn = buddy.getCMN();
		// The tap is matched against the list's size. size-3 erases a buddy of this app or
		// requests adding a recommended one. size-2 blocks a buddy of this app, accepts a request,
		// or otherwise erases. size-1 toggles the favorite for a buddy of this app, or otherwise
		// blocks.
		if( which == actions.size() - 3 ) {
			if( buddy.isBrariNorBuddy() ) {
				buddyListActivity.eraseBuddy(groupId, buddy.getID());
			} else {
				final RecommendBuddy recommendBuddy = BuddyManager.getInstance(buddyListActivity.mContext).getRecommendBuddy(cmn);
					// mContext is cast to PasswordLockActivity, so this path requires the
					// activity's context to be that type.
					BuddyUtil.requestAddRecommendBuddy((PasswordLockActivity) buddyListActivity.mContext, cmn, recommendBuddy, null);
			}
		} else if( which == actions.size() - 2 ) {
			if( buddy.isBrariNorBuddy() ) {
				buddyListActivity.showProgressDialog();

				StatHelper.sendStat(buddyListActivity.getApplicationContext(), "/buddy/q/cutoff");
				BuddyUtil.requestBlockBuddy(buddyListActivity.mContext, nateonid);
			} else if( buddy.isRequest() ) {
				BuddyUtil.requestAcceptBuddy(buddyListActivity.mContext, buddy, null);
			} else {
				buddyListActivity.eraseBuddy(groupId, buddy.getID());
			}
		} else if( which == actions.size() - 1 ) {
			if( buddy.isBrariNorBuddy() ) {
				boolean isFavorite = buddy.isFavorite;

				buddyListActivity.showProgressDialog();
				// The current favorite flag decides the direction: a favorite is removed, and any
				// other buddy is added, with a stat sent only on add.
				if( isFavorite ) {
					BuddyUtil.requestFavoriteDel(buddyListActivity.mContext, nateonid);
				} else {
					StatHelper.sendStat(buddyListActivity.getApplicationContext(), "/buddy/q/bookmark");
					BuddyUtil.requestFavoriteAdd(buddyListActivity.mContext, nateonid);
				}
			} else {
				buddyListActivity.showProgressDialog();

				StatHelper.sendStat(buddyListActivity.getApplicationContext(), "/buddy/q/cutoff");
				BuddyUtil.requestBlockBuddy(buddyListActivity.mContext, nateonid);
			}
		}
	}

	// 선택한 그룹 삭제. 친구가 남아 있으면 삭제하지 않는다.
	public static void handleDialogCancel(BuddyListActivity buddyListActivity) {
		// The buddy count is checked locally before anything is sent. The server may still reply
		// 307 for the same case, and handleFriendsResponse then shows the same message.
		if( BuddyManager.getInstance(buddyListActivity.mContext).getGroupBuddyCount(buddyListActivity.group.id) > 0 ) {
			AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(buddyListActivity.mContext,
																				   R.string.common_popup_title_info);
			builder.setMessage(R.string.buddy_group_erase_error_msg);
			builder.setPositiveButton(R.string.common_btn_ok, null);
			buddyListActivity.mAlertDialog = builder.create();
			buddyListActivity.mAlertDialog.show();
			
			return ;
		}

		String groupId = Integer.toString(buddyListActivity.group.id);
		if (groupId == null || groupId.length() == 0) return ;
		
		// The progress dialog is closed by the GROUP_DELETE branch of handleFriendsResponse.
		buddyListActivity.showProgressDialog();
		final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
		intent.putExtra("ACTION_COMMAND", "GROUP_DELETE");
		intent.putExtra("GroupID", groupId);
		LocalBroadcastManager.getInstance(buddyListActivity.mContext).sendBroadcast(intent);
	}

	public static void onBuddyMenuItemClick(BuddyListActivity buddyListActivity, ArrayList<Buddy> list, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.buddy_detail_delete_group: {
				// The group name is set into the confirmation message. The positive button goes to
				// BuddyListDialogClickListener with code 1.
				String groupName = buddyListActivity.group.name;
				AlertDialog.Builder alertBuilder = DialogHelper.getAlertDialogBuilder(buddyListActivity.mContext, 2131953681);
				alertBuilder.setMessage(buddyListActivity.mContext.getString(R.string.buddy_group_erase_alert_msg, groupName));
				alertBuilder.setPositiveButton(R.string.common_btn_remove, new BuddyListDialogClickListener(buddyListActivity, 1));
				alertBuilder.setNegativeButton(2131954420, new DialogButtonClickListener(2));
				buddyListActivity.mAlertDialog = alertBuilder.create();
				buddyListActivity.mAlertDialog.show();
				break;
			}
			case R.id.buddy_detail_change_member: {
				StatHelper.sendStat(buddyListActivity.getApplicationContext(), "/buddy/group_member_modify");
				BrariNorUCNavi.gotoBuddyEditCaller(buddyListActivity.mContext, buddyListActivity.group.id, (byte) 2, (byte) 2, (byte) 12);
				break;
			}
			case R.id.buddy_detail_groupchat: {
				StatHelper.sendStat(buddyListActivity.mContext, "/buddy/group_chat_start");
				ArrayList<String> idList = new ArrayList<String>();
				for (Buddy b : list) {
					idList.add(b.getID());
				}
				try {
					// At most 200 ids start a group chat. With 201 buddies an alert with the limit
					// is shown and no chat opens.
					if( idList.size() > 200 ) {
						String message = String.format(buddyListActivity.mContext.getString(R.string.buddy_limitover_msg), String
								.valueOf(200));
						buddyListActivity.showAlertDialog(buddyListActivity.mContext.getString(R.string.buddy_limitover_title), message);
					} else {
						MsgListLauncher.gotoGroupMsgList(buddyListActivity.mContext, false, list);
					}
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e(e);
					}
				}
				break;
			}
			case R.id.buddy_detail_change_group_name: {
				StatHelper.sendStat(buddyListActivity.getApplicationContext(), "/buddy/group_name_change");
				LinearLayout view = (LinearLayout) View.inflate(buddyListActivity.mContext, R.layout.rename_buddy_group_dialog, null);
				final EditText inputView = view.findViewById(R.id.et_new_group);
				// The input is pre-filled with the current name and the cursor sits at its end.
				inputView.setText(buddyListActivity.group.name);
				inputView.setHint(buddyListActivity.group.name);
				inputView.setSelection(inputView.length());
				inputView.addTextChangedListener(new ByteLimitTextWatcher(inputView));

				if ((buddyListActivity.mAlertDialog = DialogHelper.getEditAlertDialogBuilder(buddyListActivity.mContext, R.string.buddy_rename_group_title).setView(view)
						.setPositiveButton(R.string.common_btn_ok, new DialogButtonClickListener(2))
						.setNegativeButton(R.string.common_btn_cancel, new DialogButtonClickListener(2))
						.create()) != null && !buddyListActivity.isFinishing()) {
					buddyListActivity.mAlertDialog.setOnDismissListener(new BuddyDismissListener(buddyListActivity, 1));
					buddyListActivity.mAlertDialog.show();
					// Same as new_group: replacing the button listeners after show keeps the dialog
					// open on a rejected name, and onInputLayoutClick dismisses it only after sending the
					// request.
					buddyListActivity.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(buddyListActivity, view, inputView, 3));
					buddyListActivity.mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new BuddyListClickListener(buddyListActivity, 1));
				}
				break;
			}
			default:
				break;
		}
	}

	public static void focusEditText(BuddyListActivity buddyListActivity, EditText inputView) {
		((InputMethodManager) buddyListActivity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
	}

	// 그룹 이름 변경 팝업의 확인 버튼
	public static void onInputLayoutClick(BuddyListActivity buddyListActivity, LinearLayout view, EditText inputView) {
		// The name is read from the layout's own et_new_group field. inputView is used only to
		// hide the keyboard.
		EditText editTextToVerify = view.findViewById(R.id.et_new_group);
		String newGroupName = editTextToVerify.getText().toString();
		String groupID = Integer.toString(buddyListActivity.group.id);
		// Empty or whitespace-only names are rejected. Any other name is sent untrimmed, so "  A "
		// goes out as it is.
		if (editTextToVerify.length() == 0 || editTextToVerify.getText().toString().trim().length() == 0) {
			Toast.makeText(buddyListActivity, R.string.buddy_create_group_empty_name_error , Toast.LENGTH_SHORT).show();
			return ;
		}
		if (groupID == null || groupID.length() == 0)
			return ;
		
		// Reserved names and names of existing groups both get the same toast, and the dialog
		// stays open.
		if (buddyListActivity.isReservedGroupName(newGroupName)) {
			Toast.makeText(buddyListActivity.mContext, buddyListActivity.getString(R.string.buddy_group_exists), Toast.LENGTH_SHORT).show();
		} else if (BuddyManager.getInstance(buddyListActivity.mContext).isGroupName(newGroupName)) {
			Toast.makeText(buddyListActivity.mContext, buddyListActivity.getString(R.string.buddy_group_exists), Toast.LENGTH_SHORT).show();
		} else {
			buddyListActivity.showProgressDialog();
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
			intent.putExtra("ACTION_COMMAND", "GROUP_RENAME");
			intent.putExtra("GroupID", groupID);
			intent.putExtra("Name", newGroupName);
			LocalBroadcastManager.getInstance(buddyListActivity.mContext).sendBroadcast(intent);
			AndroidUtil.hideKeyboard(buddyListActivity, inputView);
			// The dialog is dismissed only after the rename request has been sent.
			buddyListActivity.mAlertDialog.dismiss();
		}
	}
	
	// 그룹 생성 팝업 버튼
	public static void onLayoutClick(BuddyListActivity buddyListActivity, LinearLayout view, View inputview) {
		EditText editTextToVerify = view.findViewById(R.id.et_new_group);
		String newGroupName = editTextToVerify.getText().toString();

		// The name is saved before validation, so a rejected attempt still overwrites it.
		// createGroup uses whatever the last tap left here.
		buddyListActivity.newGroupName = newGroupName;
			
		// The same checks as in onInputLayoutClick, in the same order. No progress dialog is shown
		// here, although createGroup calls closeProgressDialog when the reply comes.
		if(newGroupName == null || newGroupName.length() == 0 || newGroupName.trim().length() == 0){
			Toast.makeText(buddyListActivity.mContext, buddyListActivity.getString(R.string.buddy_create_group_empty_name_error) , Toast.LENGTH_SHORT).show();
			return ;
		}
		if (buddyListActivity.isReservedGroupName(newGroupName)) {
			Toast.makeText(buddyListActivity.mContext, buddyListActivity.getString(R.string.buddy_group_exists), Toast.LENGTH_SHORT).show();
		} else if(BuddyManager.getInstance(buddyListActivity.mContext).isGroupName(newGroupName)){
			Toast.makeText(buddyListActivity.mContext, buddyListActivity.getString(R.string.buddy_group_exists), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
			intent.putExtra("ACTION_COMMAND", "GROUP_CREATE");
			intent.putExtra("Name", newGroupName);
			LocalBroadcastManager.getInstance(buddyListActivity.mContext).sendBroadcast(intent);
			
			AndroidUtil.hideKeyboard(buddyListActivity, inputview);
			buddyListActivity.mAlertDialog.dismiss();
		}
	}
	
	public static void onActionClick(BuddyListActivity buddyListActivity) {
		// Opens the message list with the user themself.
		MsgListLauncher.gotoMySelfMsgList(buddyListActivity.mContext);
	}

	// 제목 영역 버튼 처리. 버튼은 tag 값으로 구분한다.
	public static void handleViewClick(BuddyListActivity buddyListActivity, View v) {

		// The tag must be an Integer. A null tag fails on unboxing, and unknown tags fall to
		// default and do nothing.
		int tag = (Integer)v.getTag();
		switch (tag) {
			case 2: {
				StatHelper.sendStat(buddyListActivity.mContext, "/buddy/m/menu");

				View anchor = buddyListActivity.findViewById(R.id.action_options);
				try {
					ContextThemeWrapper itemContext = new ContextThemeWrapper(buddyListActivity.mContext, R.style.ThemedPopupMenu);
					buddyListActivity.popupMenu = new PopupMenu(itemContext, anchor);
					MenuInflater inflater = buddyListActivity.popupMenu.getMenuInflater();
					inflater.inflate(R.menu.menu_buddy, buddyListActivity.popupMenu.getMenu());

					Menu menu = buddyListActivity.popupMenu.getMenu();

					// When search text has no results, or the popup throws, the code falls back to
					// openOptionsMenu. onPrepareOptionsMenu then blocks the menu for that same
					// empty-search case.
					if( !(buddyListActivity.adapter.isEmpty() && buddyListActivity.titleLayout != null && (buddyListActivity.titleLayout.getEditText().length() > 0))) {
						buddyListActivity.popupMenu.setOnMenuItemClickListener(new ActivityMenuItemListener(buddyListActivity, 2));
						buddyListActivity.popupMenu.show();
						break;
					}
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e(e);
					}
				}
				buddyListActivity.openOptionsMenu();
				return;
			}
			case 3: {
				// The same token request as onOpenGiftShow, but with the home-list type.
				MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(buddyListActivity.mContext, BridgeUrls.BR_CODE_GIFTSHOW, "", BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_LIST_HOME);
				break;
			}
			case 4: {
				BuddyInviteActivity.gotoBuddyInvite(buddyListActivity.mContext);
				break;
			}
			case 5: {

				// Hidden and marked shown before the link is sent, so onResume and
				// setAppBarExpanded keep the banner hidden from then on.
				buddyListActivity.setAppBarExpanded(false);
				buddyListActivity.closeSearch();

				StatHelper.sendStat(buddyListActivity.mContext, "/b_search/kakao");
				buddyListActivity.setLockTempPass();

				BrariNorUCNavi.sendInviteKaKaoLink(buddyListActivity);
				break;
			}
			default:
		}
	}

	public static void handleDialogConfirm(BuddyListActivity buddyListActivity) {
		// Opens the phone number input screen without finishing this activity.
		BrariNorUCNavi.gotoActivityNotFinish(buddyListActivity.mContext, AuthPhoneNumInputActivity.class);
	}
	
	// 친구 관련 요청의 응답 처리
	public static void handleFriendsResponse(BuddyListActivity buddyListActivity,android.content.Intent intent) {
		try {
			// Extras missing from the intent make getString throw a NullPointerException, which
			// the outer catch logs. Commands that no branch lists are ignored.
			Bundle extras = intent.getExtras();
			
			// The action command is read from the extras. Other values are read both from the
			// intent and from the extras, which hold the same data.
			String action = extras.getString("ACTION_COMMAND");
			
			if ("GROUP_CREATE".equals(action)) {
				buddyListActivity.createGroup(intent, extras);
	        } else if ("GROUP_DELETE".equals(action)) {
	        	
	        	buddyListActivity.closeProgressDialog();
				// The progress dialog closes even while paused, but no error is shown then.
				if(buddyListActivity.paused) return ;
				
				int res = intent.getIntExtra("RESULT_CODE", 100);
				if (res != 100) {
					// 304 gets a toast and 307 gets the same dialog as the local check in
					// handleDialogCancel. Any other failure shows its message from ErrorMessages.
					if (res == 304) {
						buddyListActivity.showToast(R.string.buddy_group_empty_group_info_error);
					}else if (res==307){
						AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(buddyListActivity.mContext,
																							   R.string.common_popup_title_info);
						builder.setMessage(R.string.buddy_group_erase_error_msg);
						builder.setPositiveButton(R.string.common_btn_ok, null);
						buddyListActivity.mAlertDialog = builder.create();
						buddyListActivity.mAlertDialog.show();		    			
					}
					else
					{
						buddyListActivity.showToast(ErrorMessages.getMessage(buddyListActivity.mContext, res));
					}
				}
        	} 
	        else if("GROUP_RENAME".equals(action)) {
				buddyListActivity.closeProgressDialog();
				int res = intent.getIntExtra("RESULT_CODE", 100);
				if (res != 100) {
					switch (res) {
					// Code 202 has its own message, and every other failure gets a generic one.
					case 202:
						buddyListActivity.showToast("존재하지 않는 그룹이거나, 그룹명 최대 길이수를 초과했습니다.");
						break;

					default:
						buddyListActivity.showToast("그룹명 변경에 실패했습니다.");
						break;
					}
				} else {
					// the reply names no name: the list is read again
					BuddyManager.getInstance(buddyListActivity.mContext).requestLSTA();
				}
				return ;
			}else if ("GROUP_BUDDY_ERASE".equals(action)) {
				buddyListActivity.closeProgressDialog();
				return ;
			}else if ("ACCEPT_BUDDY".equals(action)) {
				buddyListActivity.acceptBuddy(intent, extras);
				return ;
			}
			else if ("GET_PROFILE".equals(action) || "REFRESH_FRIENDS".equals(action)) {
				// Profile and friend refresh replies only rebuild the header row.
				buddyListActivity.refreshProfile();
				
				return ;
			}
			else if ("BUDDY_FAVORITE_ADD".equals(action) || "BUDDY_FAVORITE_DEL".equals(action)) {
				buddyListActivity.closeProgressDialog();

				if(buddyListActivity.paused) return ;

				// Favorite replies report failures in a dialog, not a toast, and say nothing on
				// success.
				int res = intent.getIntExtra("RESULT_CODE", 100);
				if (res != 100) {
					buddyListActivity.showAlertDialog(buddyListActivity.getString(R.string.common_popup_title_info), ErrorMessages.getMessage(buddyListActivity.mContext, res));
				}
				
				return ;
			} 
			else if( "DELETE_BUDDY".equals(action) ) {
				buddyListActivity.closeProgressDialog();
				
				int res = intent.getIntExtra("RESULT_CODE", 100);
				// Delete replies show a toast only on success and are silent on failure.
				if ( res == 100) {
					buddyListActivity.showToast(R.string.buddy_profile_delete);
				}
				return ;
			} else if ( "BLOCK_BUDDY".equals(action)) {
				buddyListActivity.closeProgressDialog();
				if(buddyListActivity.paused) return ;
				
				int res = intent.getIntExtra("RESULT_CODE", 100);
				if (res == 100) {
					ToastUtil.Companion.showToast(buddyListActivity.mContext, R.string.buddy_nateonid_block);
				}
				return ;
			} else if ("ADD_BUDDY_USING_CMN".equals(action) || "REQUEST_BUDDY".equals(action)) {
				buddyListActivity.closeProgressDialog();
				// Here the default is -1, so a reply without a code counts as failure, unlike the
				// other branches, which default to 100.
				int res = intent.getIntExtra("RESULT_CODE", -1);
				ArrayList<String> returnCode = intent.getStringArrayListExtra("RETURN_CODE");
				// a buddy the list does not hold yet comes with the list read again
				if (res == 100) {
					BuddyManager.getInstance(buddyListActivity.mContext).requestLSTA();
				}
				// parseInt throws on a non-numeric return code. The catch then skips the recommend
				// request, but requestLSTA has already been sent.
				if (res == 100 && returnCode != null && returnCode.size() == 1 && Integer.parseInt(returnCode.get(0)) == 100) {
					ContactSync.requestRecommendList(buddyListActivity.mContext, false, Boolean.TRUE, null, "uc3_buddylist");
				}
				return ;
			} else if ("RECOMMEND_FRIENDS".equals(action) ) {
				// Recommend-friend replies rebuild the list through the same path onResume uses.
				buddyListActivity.refreshListAfterSort();	
				return ;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		} 
	}

	public static Context contextOf(BuddyListActivity buddyListActivity) {
		return buddyListActivity.mContext;
	}

	public static void onDialogDismissed(BuddyListActivity buddyListActivity) {
		// Removes the same stored phone-change info that onResume removes when no phone number is
		// set.
		PrefManager.getInstance().removeChangePhoneAuthInfo(buddyListActivity.mContext);
	}

	/**
	 * Identical to focusEditText: asks the input method to show the keyboard for inputView with
	 * SHOW_IMPLICIT.
	 */
	public static void prepareEditText(BuddyListActivity buddyListActivity, EditText inputView) {
		((InputMethodManager) buddyListActivity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
	}

}
