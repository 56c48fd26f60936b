/*
 * Tells the user that the phone number is already registered and offers one way forward: joining
 * with another account, which opens the name registration screen. Back clears the stored duplicate
 * info and returns to SMS authentication.
 */
package com.drabenia.android.brarinor.join.phoneid;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.lorvotix.JoinBaseActivity;
import app.lorvotix.PhoneIdNavigator;
import app.lorvotix.PhoneIdPreference;
import app.file.share.BrariNorUCNavi;

/**
 * <pre>
 * 핸드폰번호 가입자  페이지
 * </pre>
 *
 */
@Deprecated
public class JoinRegUsedPhoneActivity extends JoinBaseActivity implements View.OnClickListener
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_join_reg_used_phone);
        updateFixedBodyWidth();
        
        BaseJoinTitleLayout titleLayout = (BaseJoinTitleLayout) findViewById(R.id.layout_join_title);
        titleLayout.setTitleTxt(activity, R.string.join_title_0003);
         
        // The phone text is set only once, here in onCreate, so it is not refreshed when the
        // screen resumes.
        String phoneNo = joinManager.getDisplayPhoneNum(activity);
        String phoneInfo = getString(R.string.join_phone_info,phoneNo);
        
        TextView phoneInfoView = (TextView)findViewById(R.id.tv_join_reg_used_phone_info);
        phoneInfoView.setText(phoneInfo);
        
        // 다른 ID 인증
        TextView otherIdAuth = (TextView)findViewById(R.id.tv_join_other_id);
        otherIdAuth.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_join_other_id: // 타계정으로 가입
                PhoneIdNavigator.gotoPhoneIdRegNameActivity(activity);
                break;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // The duplicate info is cleared before navigating back, so it is not left stored after
        // leaving this screen.
        PhoneIdPreference.getInstance(activity).initDupInfo(activity);
        BrariNorUCNavi.gotoActivity(activity, JoinAuthSmsActivity.class);
    }
}
