/*
 * Unregister screen that requires the agreement image to be selected before an unregister request
 * is made. onCreate attaches the listeners for the agreement image and the button, and the
 * response arrives through onCommonBroadcastReceive.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.log.AppLogger;
import app.log.LogConfig;

import app.contact2.ViewClickHandler;

import phoneid.listeners.PhoneIdUnregistClickListener;

public class PhoneIdUnregistActivity extends PasswordLockActivity {

	public static final int defaultValue = 0;	
	
	
	public ImageView agreeCheck = null;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(2131493341);
		
		TitleLayout title=(TitleLayout)findViewById(2131297071);
		title.setTitle(0, null, 2131954547);
		title.setNavigateButton(0, null, null, null);
		
		agreeCheck = (ImageView)super.findViewById(2131297599);
		agreeCheck.setOnClickListener( new PhoneIdUnregistClickListener(0) );
		
		CustomButton btn = (CustomButton)findViewById(2131296635);
		btn.setOnClickListener( new ViewClickHandler(this, 9) );
		
	}
	

	@Override
	public final void onCommonBroadcastReceive(Context context, Intent receivedIntent) {
		
		if( receivedIntent == null ) return;    		
		String action = receivedIntent.getAction();        		
		if( action == null ) return;		 
		
		if( LogConfig.LOG_ENABLE ){
			AppLogger.e("RECEIVER", "PhoneIdUnregistActivity onCommonBroadcastReceive action=", action);
		}
			
		if( "com.drabenia.android.brarinor.uc.action.RESPONSE_UC3PID_UNREGISTER".equals( action ) ){			
			
			int resultCode = receivedIntent.getIntExtra("RESULT_CODE", -1);
			responseUnregistPhoneId( resultCode );
			
		}else{
			super.onCommonBroadcastReceive(context, receivedIntent);
		}
	}
	
	/**
	 * Skips while mIsSending is set. Otherwise the selected state of agreeCheck acts as consent:
	 * without it an alert is shown instead of calling requestUnregistPhoneId.
	 */
	public static void confirmUnregist( final PhoneIdUnregistActivity act ){
		if( act.mIsSending ) return;
		
		if( act.agreeCheck == null || !act.agreeCheck.isSelected() ){
			act.showAlertDialog(act.getString(2131951665), act.getString(2131954548));
			
		}else{		
			act.requestUnregistPhoneId();
		}
	}
}
