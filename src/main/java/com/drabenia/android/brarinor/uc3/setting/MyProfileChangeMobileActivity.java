/*
 * Shows the user's registered mobile number and who it is disclosed to. From here the user can
 * start the phone number change flow or pick a new disclosure mode. refreshView reloads the user
 * info and rebuilds the screen on every resume and after a successful change reply. Disclosure
 * modes are the codes "O", "B" and "C"; toOpenMode maps dialog indexes 0, 1 and 2 to them, and the
 * preselection in onClick maps them back. A choice is sent as a SETTING_CHANGE_MOBILE_OPEN_MODE
 * local broadcast, and onOpenModeResponse handles the RESPONSE_SETTING reply while the receiver
 * registered in onResume is active.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.util.NetworkUtil;
import app.async.StringUtil;
import com.drabenia.android.brarinor.lib.util.CalendarUtil;
import com.drabenia.android.brarinor.lib.data.user.UserInfo;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.service.data.AccountInfo;
import com.drabenia.android.brarinor.uclib.service.error.ErrorMessageHelper;

public class MyProfileChangeMobileActivity extends BaseActivity implements OnClickListener {
	
	// UserInfo
	UserInfo userInfo = null;
	
	// layout
	private LinearLayout phoneLayout;
	private RelativeLayout mobileChangeLayout = null;		// 휴대폰번호 변경 선택 layout
	private TextView mobileNumberText = null;			// 휴대폰번호 텍스트 view
	private TextView mobileChangeBtn = null;
	
	private TextView openModeText = null;					// 공개범위 텍스트 view
	private TextView openModeTitle = null;					// 공개범위 타이틀 view
	private RelativeLayout openModeChangeBtn = null;		// 공개범위 변경 layout
	
	// openmode dialog
	boolean openModeDialogShowing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_myprofile_mobile);
		
		phoneLayout = (LinearLayout) findViewById(R.id.layout_phone);
		
		// set profile layout, buttons
		mobileChangeLayout = (RelativeLayout)findViewById(R.id.setting_mobile_change_layout);
		mobileChangeLayout.setOnClickListener(this);
		
		mobileNumberText = (TextView)findViewById(R.id.setting_mobile_number_text);
		mobileChangeBtn = (TextView)findViewById(R.id.setting_mobile_change_btn);
		mobileChangeBtn.setOnClickListener(this);
		
		openModeText = (TextView)findViewById(R.id.setting_mobile_open_mode_text);
		openModeTitle = (TextView)findViewById(R.id.title_open_mode);
		openModeChangeBtn = (RelativeLayout)findViewById(R.id.setting_mobile_open_mode_change_btn);
		openModeChangeBtn.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
		settingReceiver = new OpenModeReceiver(this);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(settingReceiver, filter);
		
		// Called after registering, so the screen shows the latest stored user info each time it
		// comes to the front.
		refreshView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (settingReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(settingReceiver);
			settingReceiver = null;
		}
	}

	final void refreshView() {

		// Read fresh on each call, so values changed elsewhere, such as on the phone number
		// screen, show on return.
		userInfo = AccountInfo.getUserInfo(this);
		
		// set header
		TitleLayout layout = (TitleLayout)findViewById(R.id.layout_comm_title);
		layout.init(this, R.string.setting_my_mobile_title);
		
		// The whole phone section is hidden when CalendarUtil reports the phone as unavailable.
		if (CalendarUtil.isPhoneUnavailable(mContext)) {
			phoneLayout.setVisibility(View.GONE);
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
		}
		
		// set profile info
		if (!StringUtil.isEmpty(userInfo.mobileNumber)) {
			
			CalendarUtil.getCountry(mContext);
			// The open mode row is shown only when a number is registered; with no number, the
			// else branch hides it.
			mobileNumberText.setText(StringUtil.formatPhoneNumber(userInfo.mobileNumber, userInfo.mobileCountry));
			openModeTitle.setVisibility(View.VISIBLE);
			openModeChangeBtn.setVisibility(View.VISIBLE);
			
			String openMode = userInfo.openMode;
			String openModeString;
			// A null code, or any code other than O, B or C, leaves the text empty.
			if (openMode != null) {
				if (openMode.equals("O")) {
					openModeString = getString(R.string.setting_etc_open_mode_o);
				} else if (openMode.equals("B")) {
					openModeString = getString(R.string.setting_etc_open_mode_b);
				} else if (openMode.equals("C")) {
					openModeString = getString(R.string.setting_etc_open_mode_c);
				} else {
					openModeString = null;
				}
			} else {
				openModeString = null;
			}
			openModeText.setText(openModeString);
			
		} else {
			mobileNumberText.setText(R.string.setting_my_phone_nothing);
			openModeTitle.setVisibility(View.GONE);
			openModeChangeBtn.setVisibility(View.GONE);
		}
		
	}
	
	// 공개범위 변경 broadcast receiver
	private OpenModeReceiver settingReceiver = null;

	// 선택 index -> 공개범위 코드
	static String toOpenMode(int index) {
		// Index 1 gives "B", 2 gives "C", and 0 or any other index, e.g. -1 or 5, gives "O"; this
		// order must match the preselection in onClick.
		String openMode = "O";
		switch (index) {
			case 0:
				openMode = "O";
				break;
			case 1:
				openMode = "B";
				break;
			case 2:
				openMode = "C";
				break;
			default:
				break;
		}
		return openMode;
	}

	// 공개범위 변경 응답 처리
	static void onOpenModeResponse(MyProfileChangeMobileActivity activity, Intent intent) {
		// Any exception while handling the reply is swallowed.
		try {
			String action = intent.getAction();
			String actionCommand = intent.getStringExtra("ACTION_COMMAND");
			if (action != null && actionCommand != null
					&& action.compareTo("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING") == 0
					&& actionCommand.compareTo("SETTING_CHANGE_MOBILE_OPEN_MODE") == 0) {
				// A missing Result extra defaults to 100 and is treated as success.
				int result = intent.getIntExtra("Result", 100);
				if (result == 100) {
					// The screen is rebuilt from AccountInfo, not from the mode that was chosen.
					activity.refreshView();
					activity.closeProgressDialog();
				} else {
					String message = ErrorMessageHelper.getMessage(activity, result);
					activity.showAlertDialog(activity.getString(R.string.error), message);
				}
			}
		} catch (Exception e) {
			
		}
	}

	// 공개범위 변경 요청
	static void requestOpenModeChange(MyProfileChangeMobileActivity activity, String openMode) {
		// Nothing is sent when the chosen mode equals the current one or a request is already
		// pending; openMode must be non-null, since equals is called on it.
		if (!openMode.equals(activity.userInfo.openMode) && !activity.mIsSending) {
			if (!AndroidUtil.isNetworkAvailable(activity.mContext)) {
				activity.showToast(R.string.error_network);
			} else {
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
				intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_MOBILE_OPEN_MODE");
				intent.putExtra("OpenMode", openMode);
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
				activity.showProgressDialog();
			}
		}
	}

	/**
	 * Clears the flag and always returns false, so a later tap can open the dialog again.
	 */
	static boolean resetOpenModeDialogShowing(MyProfileChangeMobileActivity activity) {
		activity.openModeDialogShowing = false;
		return false;
	}


	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

			case R.id.setting_mobile_change_layout:
			case R.id.setting_mobile_change_btn: {	// 휴대폰번호 변경클릭
				
				// Both the row and its button open the phone number input screen with
				// FLAG_ACTIVITY_CLEAR_TOP.
				BuddyActionHelper.startActivity(mContext, AuthPhoneNumInputActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				break;
			}
			
			case R.id.setting_mobile_open_mode_change_btn: {	// 공개범위 변경
				
				if (!openModeDialogShowing) {
					
					// closeAlertDialog is called before the new dialog replaces mAlertDialog.
					closeAlertDialog();
					
					androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);	//Alert
					
					// set select to openmode index
					
					int selected = 0;
					// A null or "O" mode preselects index 0, "B" index 1 and "C" index 2; any
					// other code also falls back to 0.
					String openMode = userInfo.openMode;
					if (openMode != null && !openMode.equals("O")) {
						if (openMode.equals("B"))
							selected = 1;
						else if (openMode.equals("C"))
							selected = 2;
					}
					builder.setSingleChoiceItems(R.array.openMode, selected, new OpenModeSelectListener(this));
					builder.setTitle(getString(R.string.setting_etc_open_mode_title));
					builder.setOnCancelListener(new OpenModeCancelListener(this));
					
					// The dialog is kept in the inherited mAlertDialog field.
					mAlertDialog = builder.create();
					mAlertDialog.show();
					
					
					// Set after show, so the guard above blocks a second dialog until the flag is
					// cleared.
					openModeDialogShowing = true;
				}
				break;
			}
			
		}
	}
	
}
