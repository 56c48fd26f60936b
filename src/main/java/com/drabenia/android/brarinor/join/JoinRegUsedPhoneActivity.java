/*
 * Tells the user that the verified phone number is already used by a phone id and shows that
 * number in the message. A single button leads to new registration. The text is built once in
 * onCreate from joinManager's display phone number. Back clears the stored duplicate info and
 * returns to SMS authentication, while the button moves to name entry.
 */
package com.drabenia.android.brarinor.join;

import app.lorvotix.JoinBaseActivity;
import app.account.AccountValidator;
import app.lorvotix.PhoneIdPreference;
import app.lorvotix.PhoneIdNavigator;

import Uxpp.UC.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;

/**
 * 인증문자 읽기시 이미 폰아이디가 사용중일때 처리 안내 Activity
 */
public class JoinRegUsedPhoneActivity extends JoinBaseActivity implements View.OnClickListener { 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_reg_used_phone);
		updateFixedBodyWidth();
		((BaseJoinTitleLayout)findViewById(R.id.layout_comm_title)).setTitleTxtRes(mContext, R.string.join_phoneid_used_phone);
		// joinManager may not be set yet, so it is created before the phone number is read.
		if ( joinManager == null ) {
			joinManager = new AccountValidator();
		}
		String re_memo1 = joinManager.getDisplayPhoneNum(mContext);
		String message = getString(R.string.join_phoneid_reg_phone_desc_01, re_memo1);
		TextView textView = (TextView) findViewById(R.id.reg_used_phone_txt);
		textView.setText(message);
		TextView newRegButton = (TextView) findViewById(R.id.new_reg_btn);
		AndroidUtil.applyFont(newRegButton);
		newRegButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		PhoneIdPreference.clearInstance(mContext);
		// The duplicate info is reset before leaving, matching the back handling of the email
		// re-login screen.
		PhoneIdPreference.getInstance(mContext).initDupInfo(mContext);
		PhoneIdNavigator.gotoActivity(mContext, JoinAuthSmsActivity.class);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.new_reg_btn:
				// This is the only control wired to this listener.
				PhoneIdNavigator.gotoActivity(mContext, JoinRegNameActivity.class);
				break;
		}
	}
	
	
}
