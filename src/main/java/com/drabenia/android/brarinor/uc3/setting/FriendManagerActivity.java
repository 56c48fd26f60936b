/*
 * Shows and edits the user's friend-related settings: the friend list and group list display
 * modes, whether others may find the user by ID, whether the user may be recommended by name,
 * email or phone number, and phone contact sync. Display modes are saved directly through
 * FontSettingsManager. The two search options, contact sync and contact reset are sent as
 * REQUEST_SETTING local broadcasts tagged with an ACTION_COMMAND. Replies arrive as
 * RESPONSE_SETTING broadcasts while a FriendSettingResponseReceiver is registered between onResume
 * and onPause, and handleSettingResponse dispatches on the same command strings. On every resume,
 * and on a GET_PROFILE reply, refreshSettings rebuilds the screen from the stored UserSettingData.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uc3.buddy.BuddyBlockActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyNoneActivity;
import com.drabenia.android.brarinor.uc3.buddy.data.BuddyListManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;
import app.dialog2.DialogFactory;
import com.drabenia.android.brarinor.uclib.service.data.FontSettingsManager;
import com.drabenia.android.brarinor.uclib.service.data.PhoneBookSyncManager;
import com.drabenia.android.brarinor.uclib.service.data.UserSettingData;
import com.drabenia.android.brarinor.uclib.service.error.ErrorMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import androidx.appcompat.app.AlertDialog;

/**
 * 설정 > 친구 관리 화면
 */
public class FriendManagerActivity extends BaseActivity implements OnClickListener {


	//Layouts
	SettingCheckBoxLayout searchAllowCheckBox = null;
	/**
	 * This row is shown only while ID search is allowed, both in refreshSettings and after a
	 * SETTING_CHANGE_FRIEND_SEARCH reply.
	 */
	SettingCheckBoxLayout recommendAllowCheckBox = null;

	SettingArrowImgLayout friendViewMethodRow ;
	SettingArrowImgLayout groupViewMethodRow ;
	SettingCheckBoxLayout phoneAddrAutoSyncCheckBox = null;
	/**
	 * Manual sync row, visible only when sync is available and auto sync is off.
	 */
	LinearLayout phoneAddrSyncLayout = null;

	private TextView phoneAddrSyncDescText = null;
	private View phoneAddrSyncView = null;

	//Other variables
	String friendListModeLabels[] = null;
	/**
	 * The stored view modes are used directly as indexes into these label arrays, so friend modes
	 * run from 0 to 4 and group modes from 0 to 2.
	 */
	String groupListModeLabels[] = null;

	/**
	 * Set when a SETTING_PHONE_BOOK_RELOAD request is sent so that further taps on the sync row
	 * send nothing. It is cleared by the reply or by onResume.
	 */
	boolean isPhoneAddrSyncRequested = false;

	/**
	 * 이벤트를 수신할 recevier
	 */
	private FriendSettingResponseReceiver settingResponseReceiver = null;

	/**
	 * 친구 리스트 보기 방식을 저장하고 화면에 표시한다.
	 */
	void changeFriendListViewMode(int mode) {
		// The mode is stored before the row text changes, so the next dialog opened from onClick
		// preselects it. For example, mode 2 stores 2 and shows the third friend label.
		FontSettingsManager.getInstance(mContext).putSetting(mContext, "setting_friend_list_view_text_mode", Integer.valueOf(mode));
		if(friendViewMethodRow != null) {
			friendViewMethodRow.setStateText(friendListModeLabels[mode]);
		}
	}

	/**
	 * 설정 요청에 대한 응답을 처리한다.
	 */
	void handleSettingResponse(Intent intent) {
		if(intent == null) {
			return;
		}

		// Any exception thrown while handling a reply is swallowed here, so a malformed reply
		// leaves the screen as it was.
		try {
			String action = intent.getAction();
			String command = intent.getStringExtra("ACTION_COMMAND");
			// A reply without an action or a command is ignored, as is one whose action is not
			// RESPONSE_SETTING.
			if(action == null || command == null
					|| "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) != 0) {
				return;
			}

			if("GET_PROFILE".equals(command)) {
				this.refreshSettings();
			} else if("SETTING_CHANGE_FRIEND_SEARCH".equals(command)) {
				// A missing RESULT_CODE defaults to 100, and 100 is handled as success, so no
				// error toast is shown.
				int resultCode = intent.getIntExtra("RESULT_CODE", 100);
				if(resultCode != 100) {
					showToast(ErrorMessage.getMessage(mContext, resultCode));
				}

				// The checkbox is set from the stored UserSettingData rather than from the
				// requested value, so after a failure it returns to the last saved state.
				UserSettingData usd = FontSettingsManager.getInstance(mContext).getUserSettingData(mContext);
				searchAllowCheckBox.stopLoading();
				searchAllowCheckBox.setChecked(usd.allowFriendSearch);
				if(usd.allowFriendSearch) {
					recommendAllowCheckBox.setVisibility(View.VISIBLE);
				} else {
					recommendAllowCheckBox.setVisibility(View.GONE);
					// When ID search is turned off, the recommendation row is hidden and the
					// recommendation list is refreshed.
					BuddyListManager.getInstance(mContext).refreshRecommendList();
				}
			} else if("SETTING_CHANGE_RECOMMEND_SEARCH".equals(command)) {
				int resultCode = intent.getIntExtra("RESULT_CODE", 100);
				if(resultCode != 100) {
					showToast(ErrorMessage.getMessage(mContext, resultCode));
				}

				UserSettingData usd = FontSettingsManager.getInstance(mContext).getUserSettingData(mContext);
				recommendAllowCheckBox.stopLoading();
				recommendAllowCheckBox.setChecked(usd.allowRecommendSearch);
				if(!usd.allowRecommendSearch) {
					BuddyListManager.getInstance(mContext).refreshRecommendList();
				}
			} else if("SETTING_PHONE_BOOK_RELOAD".equals(command)) {
				int resultCode = intent.getIntExtra("RESULT_CODE", 100);
				// Clearing the flag here makes the sync row usable again, whatever the result.
				this.isPhoneAddrSyncRequested = false;
				if(resultCode == 100) {
					// On success, state 0 shows the new last sync time. On failure, state 1 shows
					// the error text.
					updatePhoneAddrSyncState(0);
				} else {
					updatePhoneAddrSyncState(1);
				}
			} else if("SETTING_CONTACT_FRIENDS_INIT".equals(command)) {
				int resultCode = intent.getIntExtra("RESULT_CODE", 100);
				// Closes the progress dialog opened by requestContactFriendsInit. A failure shows
				// only a toast and leaves the sync text unchanged.
				closeProgressDialog();
				if(resultCode == 100) {
					showToast(R.string.setting_manager_friend_phone_addr_sync_init_success);
					updatePhoneAddrSyncState(0);
				} else {
					showToast(R.string.setting_manager_friend_phone_addr_sync_init_failed);
				}
			}
		} catch (Exception e) {
			// 응답 처리 중 발생한 오류는 무시한다.
		}
	}

	/**
	 * 내 아이디로 친구검색 허용 여부 변경을 요청한다.
	 */
	void requestChangeFriendSearch(boolean allow) {
		if(!AndroidUtil.isNetworkConnected(mContext)) {
			showToast(R.string.error_network);
			return;
		}

		// The spinner starts only after the network check passes, and stopLoading is called when
		// the SETTING_CHANGE_FRIEND_SEARCH reply arrives.
		searchAllowCheckBox.startLoading();
		Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
		i.putExtra("ACTION_COMMAND", "SETTING_CHANGE_FRIEND_SEARCH");
		i.putExtra("IsAllowSearch", allow);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
	}

	/**
	 * 그룹 리스트 보기 방식을 저장하고 화면에 표시한다.
	 */
	void changeGroupListViewMode(int mode) {
		// Unlike the friend mode, the group mode is saved through a dedicated setter.
		FontSettingsManager.getInstance(mContext).setGroupListViewMode(mContext, mode);
		if(groupViewMethodRow != null) {
			groupViewMethodRow.setStateText(groupListModeLabels[mode]);
		}
	}

	/**
	 * 이름/이메일/전화번호로 친구 검색 추천 허용 여부 변경을 요청한다.
	 */
	void requestChangeRecommendSearch(boolean allow) {
		if(!AndroidUtil.isNetworkConnected(mContext)) {
			showToast(R.string.error_network);
			return;
		}

		// The spinner is stopped when the SETTING_CHANGE_RECOMMEND_SEARCH reply arrives.
		recommendAllowCheckBox.startLoading();
		Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
		i.putExtra("ACTION_COMMAND", "SETTING_CHANGE_RECOMMEND_SEARCH");
		i.putExtra("IsAllowSearch", allow);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
	}

	/**
	 * 휴대폰 전화번호부 초기화를 요청한다.
	 */
	void requestContactFriendsInit() {
		// Returns without sending while mIsSending is set. The progress dialog shown below is
		// closed when the SETTING_CONTACT_FRIENDS_INIT reply arrives.
		if(mIsSending) {
			return;
		}

		if(!AndroidUtil.isNetworkConnected(mContext)) {
			showToast(R.string.error_network);
			return;
		}

		showProgressDialog();
		Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
		i.putExtra("ACTION_COMMAND", "SETTING_CONTACT_FRIENDS_INIT");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order here must match the display mode values, because element i is the label for
		// mode i.
		friendListModeLabels = new String[]{  //친구 리스트 보기 방식 변경
				this.getString(R.string.setting_manager_friend_list_mode1),
				this.getString(R.string.setting_manager_friend_list_mode2),
				this.getString(R.string.setting_manager_friend_list_mode3),
				this.getString(R.string.setting_manager_friend_list_mode4),
				this.getString(R.string.setting_manager_friend_list_mode5)};

		groupListModeLabels = new String[]{  //그룹 리스트 보기 방식 변경
				this.getString(R.string.setting_manager_friend_list_mode2_1),
				this.getString(R.string.setting_manager_friend_list_mode2_2),
				this.getString(R.string.setting_manager_friend_list_mode2_3)};

		setContentView(R.layout.setting_manager_friend);

		//title을 설정한다.
		TitleLayout titleLayout = (TitleLayout)this.findViewById(R.id.layout_comm_title);
		titleLayout.init(this, R.string.setting_main_title_friend);

		//차단친구 관리
		SettingArrowImgLayout block = (SettingArrowImgLayout)this.findViewById(R.id.block_friend_manager);
		block.setOnClickListener(this);

		//숨김친구 관리
		SettingArrowImgLayout none = (SettingArrowImgLayout)this.findViewById(R.id.none_friend_manager);
		none.setOnClickListener(this);

		//친구리스트 보기 방식
		friendViewMethodRow = (SettingArrowImgLayout)this.findViewById(R.id.friend_view_method);
		friendViewMethodRow.setOnClickListener(this);

		groupViewMethodRow = (SettingArrowImgLayout)this.findViewById(R.id.group_view_method);
		groupViewMethodRow.setOnClickListener(this);

		int friendViewMethod = FontSettingsManager.getInstance(mContext).getFriendListViewMode(mContext);
		// Shows the saved modes right away. The check boxes are filled later in refreshSettings on
		// each resume.
		friendViewMethodRow.setStateText(friendListModeLabels[friendViewMethod]);

		int groupViewMethod = FontSettingsManager.getInstance(mContext).getGroupListViewMode(mContext);
		groupViewMethodRow.setStateText(groupListModeLabels[groupViewMethod]);

		//내 아이디로 친구 검색 허용, 이름/이메일/전화번호의 친구검색 추천 허용
		searchAllowCheckBox = (SettingCheckBoxLayout)this.findViewById(R.id.layout_search_allow);
		recommendAllowCheckBox = (SettingCheckBoxLayout)this.findViewById(R.id.layout_recommand_allow);

		//전화번호부 동기화 설정
		phoneAddrAutoSyncCheckBox = (SettingCheckBoxLayout)this.findViewById(R.id.layout_phoneaddr_auto_sync);
		phoneAddrSyncLayout = (LinearLayout)this.findViewById(R.id.layout_phoneaddr_sync);

		phoneAddrSyncDescText = (TextView)this.findViewById(R.id.phoneaddr_sync_desc);
		phoneAddrSyncView = this.findViewById(R.id.phoneaddr_sync);
		// Taps on the sync row, the block and hidden rows, both mode rows and the reset button are
		// all routed to onClick.
		phoneAddrSyncView.setOnClickListener(this);

		//전화번호부 동기화 체크박스
		phoneAddrAutoSyncCheckBox.setOnCheckedChangeListener(new PhoneAddrAutoSyncCheckedListener(this));

		//휴대폰 전화번호부 초기화
		findViewById(R.id.btn_phoneaddr_init).setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");

		// A new receiver is created and registered on each resume, and onPause unregisters it, so
		// replies are handled only while this screen is in the foreground.
		this.settingResponseReceiver = new FriendSettingResponseReceiver(this, (byte) 0);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(this.settingResponseReceiver, intentFilter);

		// Clears any sync request left pending from before the pause, so the row can be tapped
		// again after the user returns.
		this.isPhoneAddrSyncRequested = false;
		this.refreshSettings();
	}

	@Override
	public void onPause() {
		super.onPause();

		if(this.settingResponseReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this.settingResponseReceiver);
			this.settingResponseReceiver = null;
		}
	}

	/**
	 * 화면에 설정값을 적용시킨다.
	 */
	final void refreshSettings() {
		//연락처동기화 완료 시각 출력
		updatePhoneAddrSyncState(0);

		//user setting data
		UserSettingData usd = FontSettingsManager.getInstance(this).getUserSettingData(this);
		// Each checkbox is given its stored value before its listener is attached, and each call
		// attaches a new listener object.
		boolean searchAllow = usd.allowFriendSearch;
		boolean recommendAllow = usd.allowRecommendSearch;

		// phoneAddrAutoSync comes from phoneBookSyncAvailable and phoneAddrSync comes from
		// phoneBookAutoSync. Availability decides whether any sync controls are shown, and auto
		// sync hides the manual sync row.
		boolean phoneAddrAutoSync = usd.phoneBookSyncAvailable;
		boolean phoneAddrSync = usd.phoneBookAutoSync;

		//내 아이디로 친구검색 허용
		searchAllowCheckBox.setChecked(searchAllow);
		searchAllowCheckBox.setOnCheckedChangeListener(new SearchAllowCheckedListener(this));

		//'이름/이메일/전화번호로 친구 검색 추천 허용'을 searchAllow에 따라서 visible/gone 한다.
		if(searchAllow) {
			recommendAllowCheckBox.setVisibility(View.VISIBLE);
		} else {
			recommendAllowCheckBox.setVisibility(View.GONE);
		}

		//이름/이메일/전화번호로 친구 검색 추천 허용
		recommendAllowCheckBox.setChecked(recommendAllow);
		recommendAllowCheckBox.setOnCheckedChangeListener(new RecommendAllowCheckedListener(this));

		//전화번호부 동기화 설정
		if(phoneAddrAutoSync) {
			phoneAddrAutoSyncCheckBox.setVisibility(View.VISIBLE);
			if(phoneAddrSync) {
				phoneAddrSyncLayout.setVisibility(View.GONE);
			} else {
				phoneAddrSyncLayout.setVisibility(View.VISIBLE);
			}
		} else {
			phoneAddrAutoSyncCheckBox.setVisibility(View.GONE);
			phoneAddrSyncLayout.setVisibility(View.GONE);
		}
		phoneAddrAutoSyncCheckBox.setChecked(phoneAddrSync);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.block_friend_manager:
				//차단 친구 화면으로 이동
				Intent intent = new Intent(this, BuddyBlockActivity.class);
				this.startActivity(intent);

				break;
			case R.id.none_friend_manager:  //숨김 친구
				Intent none_intent = new Intent(this, BuddyNoneActivity.class);
				this.startActivity(none_intent);
				break;
			// Any dialog already held in mAlertDialog is closed first, then a single-choice list
			// opens with the saved group mode preselected. The dialog is not created once the
			// activity is finishing.
			case R.id.group_view_method:  { //그룹 리스트 보기 방식
				closeAlertDialog();

				int selected = FontSettingsManager.getInstance(mContext).getGroupListViewMode(mContext);

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.setting_manager_friend_list_title2);
				builder.setSingleChoiceItems(groupListModeLabels, selected,
						new GroupViewModeSelectListener(this));

				if(!this.isFinishing()) {
					mAlertDialog = builder.create();
					mAlertDialog.show();
				}
			}
			break;

			case R.id.friend_view_method: {		//친구 리스트 보기 방식

				//이전에 띄워진 다이얼로그를 없애준다.
				closeAlertDialog();

				int selected = FontSettingsManager.getInstance(mContext).getFriendListViewMode(mContext);
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

				builder.setTitle(R.string.setting_manager_friend_list_title1);
				builder.setSingleChoiceItems(friendListModeLabels, selected, new FriendViewModeSelectListener(this));

				if( ! this.isFinishing()){
					mAlertDialog = builder.create();
					mAlertDialog.show();
				}
			}
			break;

			case R.id.phoneaddr_sync: { //폰 주소록 동기화

				//이미 요청을 했으면 재요청하지 않는다.
				if(this.isPhoneAddrSyncRequested) {
					// While a sync request is pending, tapping again does nothing.
					break;
				}

				if(!AndroidUtil.isNetworkConnected(mContext)) {
					showToast(R.string.error_network);
					break;
				}

				//연락처를 서버를 동기화 한다.
				updatePhoneAddrSyncState(2);		//connect 상태를 준다.

				Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
				i.putExtra("ACTION_COMMAND", "SETTING_PHONE_BOOK_RELOAD");
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);

				this.isPhoneAddrSyncRequested = true;
			}
			break;

			case R.id.btn_phoneaddr_init: { //휴대폰 전화번호부 초기화
				closeAlertDialog();

				// Confirmation before the reset. The yes button gets a
				// PhoneAddrInitConfirmListener bound to this activity, and the no button has no
				// listener.
				mAlertDialog = DialogFactory.createAlertDialog(mContext,
						this.getString(R.string.setting_manager_friend_phone_addr_sync_init),
						this.getString(R.string.setting_manager_friend_phone_addr_sync_init_message));

				if(mAlertDialog == null || this.isFinishing()) {
					break;
				}

				mAlertDialog.a(
						DialogInterface.BUTTON_POSITIVE,
						this.getString(R.string.yes),
						new PhoneAddrInitConfirmListener(FriendManagerActivity.this));

				mAlertDialog.a(
						DialogInterface.BUTTON_NEGATIVE,
						this.getString(R.string.no),
						null);

				if( ! this.isFinishing()) {
					mAlertDialog.show();
				}
			}
			break;
		}
	}


	/**
	 * 전화번호 동기화에 대한 상태를 표시한다.
	 */
	final void updatePhoneAddrSyncState(int state) {

		// State 0 shows the last sync time, state 1 shows the error text and stops any animation
		// on the sync row, and state 2 shows the loading text. Any other value changes nothing.
		switch(state) {
			case 0:
				PhoneBookSyncManager.getInstance();
				long lastSyncTime = PhoneBookSyncManager.getLastSyncTime(mContext);
				// getLastSyncTime returns -1 when there is no recorded sync, and then the
				// not-loaded text is shown instead of a time.
				if(lastSyncTime == -1L) {
					this.phoneAddrSyncDescText.setText(R.string.setting_manager_friend_phone_addr_sync_not_load);
				} else {
					Calendar syncDate = Calendar.getInstance();
					syncDate.setTimeInMillis(lastSyncTime);
					// The time is formatted with the device's default locale and time zone and
					// then inserted into the last-time string resource.
					SimpleDateFormat fomatter = new SimpleDateFormat("yyyy.M.d a h:mm");
					String str = fomatter.format(syncDate.getTime());
					str = this.getString(R.string.setting_manager_friend_phone_addr_sync_lasttime, str);
					this.phoneAddrSyncDescText.setText(str);
				}
				break;
			case 1:
				this.phoneAddrSyncDescText.setText(R.string.setting_manager_friend_phone_addr_sync_error);
				this.phoneAddrSyncView.clearAnimation();
				break;
			case 2:
				this.phoneAddrSyncDescText.setText(R.string.setting_manager_friend_phone_addr_sync_loading);
				break;
		}

	}
}
