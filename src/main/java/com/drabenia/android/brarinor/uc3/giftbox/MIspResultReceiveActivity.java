package com.drabenia.android.brarinor.uc3.giftbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.uc.BrariNorUCApplication;

/*
 * 결제 앱에서 돌아온 nateonuc://card_pay 결과 URI를 애플리케이션에 넘겨 주고 바로 종료한다.
 */
public class MIspResultReceiveActivity extends Activity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		DebugLog.write();
		super.onCreate(savedInstanceState);
		
		BrariNorUCApplication app = (BrariNorUCApplication) this.getApplication();
		
		Intent intent = getIntent();
		
		DebugLog.write();
		
		if( intent.getData().getScheme().equals("nateonuc") && intent.getData().getHost().equals("card_pay") ) 
		{
            app.b_type = true;
            app.m_uriResult = intent.getData();
        } 
		else 
		{
            // A null result makes GifticonWebViewActivity's onRestart skip both result checks.
            app.m_uriResult = null;
        }
		
		finish();
	}
}
