/*
 * Shows the signed-in user's mobile number and its open-mode setting, and sends open-mode change
 * requests as local broadcasts. onCreate builds the views and gives the open-mode layout its
 * starting state. onResume registers a receiver for setting responses and redraws the number, the
 * change controls and the open mode from the stored user; onPause unregisters that receiver, so it
 * is live only while the screen is in the foreground. requestOpenModeChange sends a request only
 * when the new mode differs from the stored one and no send is pending. refreshOpenMode redraws
 * the switch from the stored user.
 */
package com.drabenia.android.brarinor.uc3.profile;

import app.callback.TaggedCallback;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy.profile.MobileEditClickListener;
import app.buddy.profile.MobileSettingReceiver;
import app.buddy.profile.ProfileInfoFormatter;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public class MyProfileMobileEditActivity extends PasswordLockActivity {

	public static final int DEFAULT_CODE = 0;

	public TextView mobileNumberText = null;
	public TextView changeMobileButton = null;
	public TextView changeMobileLabel = null;
	public OpenModeLayout openModeLayout;

	/**
	 * Non-null only between onResume and onPause; onPause nulls it after unregistering, so a later
	 * onPause does not unregister it twice.
	 */
	public MobileSettingReceiver responseReceiver = null;

	/**
	 * Decides in onResume whether the number can be changed, which controls the hint text and the
	 * change button and label.
	 */
	public ProfileInfoFormatter mobileChangeChecker;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mobileChangeChecker = new ProfileInfoFormatter();
		setContentView(R.layout.act_v2_my_profile_mobile_edit);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.act_get_bank_account_titleLayout);
		titleLayout.setTitle(0, null, R.string.phone_number);
		titleLayout.setNavigateButton(0, null, null, null);

		RelativeLayout mobileNumberLayout = (RelativeLayout) findViewById(R.id.act_my_profile_mobile_number_layout);
		mobileNumberLayout.setOnClickListener(new MobileEditClickListener(this, 0));

		mobileNumberText = (TextView) findViewById(R.id.act_my_profile_mobile_number_value_text);
		changeMobileButton = (TextView) findViewById(R.id.act_my_profile_mobile_number_change_btn);
		changeMobileButton.setOnClickListener(new MobileEditClickListener(this, 1));
		changeMobileLabel = (TextView) findViewById(R.id.act_my_profile_mobile_number_change_label);

		openModeLayout = (OpenModeLayout) findViewById(R.id.act_my_profile_mobile_layout_layout);
		// The first argument is true only when the stored number is non-empty, so a user with no
		// number gets the switch in its no-number state; the second is the stored open-mode
		// string.
		openModeLayout.initOpenMode(
				!TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mMobile),
				LoginUtils.getBrariNorUser(mContext).mWOpenMobilePhone,
				new TaggedCallback(this, 24));
	}

	@Override
	public final void onPause () {
		super.onPause();
		if (responseReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}


	@Override
	public final void onResume() {
		super.onResume();

		// Replies to the REQUEST_SETTING broadcast sent by requestOpenModeChange arrive on this
		// action.
		IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
		// A new receiver is built on each resume because onPause dropped the previous one.
		responseReceiver = new MobileSettingReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);

		// 핸드폰 번호
		if (mobileChangeChecker.isMobileChangeAvailable(mContext)) {
			if (!TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mMobile)) {
				mobileNumberText.setText(StringUtil.formatMobilePhone3(LoginUtils.getBrariNorUser(mContext).mMobile, LoginUtils.getBrariNorUser(mContext).mCountryCode));
			} else {
				mobileNumberText.setText(R.string.hint_regist_mobile);
			}
			changeMobileButton.setVisibility(View.VISIBLE);
			changeMobileLabel.setVisibility(View.VISIBLE);
		} else {
			mobileNumberText.setText(StringUtil.formatMobilePhone3(LoginUtils.getBrariNorUser(mContext).mMobile, LoginUtils.getBrariNorUser(mContext).mCountryCode));
			changeMobileButton.setVisibility(View.GONE);
			changeMobileLabel.setVisibility(View.GONE);
		}

		// Open Mode
		openModeLayout.setOpenMode(
				!TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mMobile),
				LoginUtils.getBrariNorUser(mContext).mWOpenMobilePhone);
	}

	/**
	 * Opens the phone input screen without finishing this one, so returning runs onResume and
	 * redraws the new number.
	 */
	public final void gotoPhoneInput() {
		BrariNorUCNavi.gotoActivityNotFinish(
				mContext,
				AuthPhoneNumInputActivity.class);
	}

	public final void refreshOpenMode() {
		openModeLayout.setOpenMode(
				!TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mMobile),
				LoginUtils.getBrariNorUser(mContext).mWOpenMobilePhone);
	}

	/**
	 * isChanged stays false if reading the stored user throws, and then nothing is sent.
	 */
	public static void requestOpenModeChange(MyProfileMobileEditActivity targetActivity, String newOpenMode) {

		boolean isChanged = false;
		try {
			String currentOpenMode = LoginUtils.getBrariNorUser(targetActivity.mContext).mWOpenMobilePhone;
			// A null stored mode counts as different from any non-null new mode.
			isChanged = !TextUtils.equals(currentOpenMode, newOpenMode);
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
		}

		// mIsSending blocks a second request while one is pending.
		if (isChanged && !targetActivity.mIsSending) {

			// When offline, the switch is reset to the stored number and mode, undoing the toggle
			// the user just made, and no request is sent.
			if (!AndroidUtil.isNetworkConnected(targetActivity.mContext)) {
				targetActivity.showToast(R.string.popup_message5);
				boolean switchOpenMode = !TextUtils.isEmpty(LoginUtils.getBrariNorUser(targetActivity.mContext).mMobile);
				String orgOpenMode = LoginUtils.getBrariNorUser(targetActivity.mContext).mWOpenMobilePhone;
				targetActivity.openModeLayout.setOpenMode(switchOpenMode, orgOpenMode);
			}
			else {
				// The progress dialog appears before the broadcast; the reply comes back on the
				// RESPONSE_SETTING action registered in onResume.
				targetActivity.showProgressDialog();
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
				intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_MOBILE_OPEN_MODE");
				intent.putExtra("OpenMode", newOpenMode);
				LocalBroadcastManager.getInstance(targetActivity.mContext).sendBroadcast(intent);
			}
		}
	}
}
