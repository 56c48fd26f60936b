/*
 * Screen with two alarm checkboxes, one for mail news and one for group messages, each wired to
 * its own change listener in onCreate. onResume sets the mail box from bit 0x01 of the stored
 * alarm flags.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.os.Bundle;
import android.widget.CheckBox;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.service.data.FontSettingsManager;

public class NotiItemActivity extends BaseActivity {
	
	private CheckBox mailCheck = null;						// 메일새소식 토글체크
	private CheckBox groupMessageCheck = null;				// 그룹쪽지 토글체크

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_noti_item);
		
		// init layout
		mailCheck = (CheckBox)findViewById(R.id.alarm_mail_check);
		groupMessageCheck = (CheckBox)findViewById(R.id.alarm_group_message_check);
		
		// add listener
		mailCheck.setOnCheckedChangeListener(new MailAlarmChangeListener(this));
		groupMessageCheck.setOnCheckedChangeListener(new GroupMessageAlarmChangeListener(this));

	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// set header
		TitleLayout header = (TitleLayout)findViewById(R.id.layout_comm_title);
		header.init(this, R.string.setting_noti_item_activity_title);
		
		// alarmFlags of 3 or 1 checks the box and 2 or 0 clears it; setChecked runs the listener
		// attached in onCreate when the state changes.
		mailCheck.setChecked((FontSettingsManager.getInstance(this).getSettings(this).alarmFlags & 0x01) > 0);
	}
	
}
