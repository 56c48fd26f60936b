/*
 * Shows the login screen as a ViewPager of login fragments under a two-label tab header, and each
 * fragment is built with the activity's launching intent. When the stored user reports being
 * logged out, the pager gets a single fragment, chosen by BrariNorUtil.isPhoneIdByLoginId:
 * phone-number login or member login. Only the matching label is then shown, in title style, and
 * no label reacts to clicks. Otherwise member login sits at index 0 and phone-number login at
 * index 1, and both label clicks and page changes go through updateTabs, so the highlighted label
 * follows the visible page.
 */
package com.drabenia.android.brarinor.uc3.login;

import Uxpp.UC.R;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.bridge.BrariNorUtil;
import app.login.MemberLoginFragment;
import app.login.PhoneIdLoginFragment;
import app.prefs.LoginUtils;

import java.util.ArrayList;

/**
 * 로그인 화면
 */
public class LoginActivity extends androidx.fragment.app.FragmentActivity implements View.OnClickListener{
	
    private Context loginContext;
    private LoginPagerAdapter pagerAdapter=null;
    androidx.viewpager.widget.ViewPager loginPager = null;
    private TextView natecyIdTab = null;
    private TextView phoneIdTab = null;
    /**
     * These indexes match the order the fragments are added in the two-page branch of onCreate and
     * the values onClick passes to selectTab.
     */
    public final int natecyIdTabIndex = 0;
    public final int phoneIdTabIndex = 1;
    /**
     * Sized to the pager's page count once the fragments are set; selectTab stores the focused
     * view of the tab being left here.
     */
    View[] tabViews = null;
    
    int currentTab = 0;
    
    /** 페이저에서 페이지가 바뀌었을 때 탭 상태 갱신 */
    static void onPageChanged(LoginActivity activity, int position) {
        // A position other than 0 or 1 still makes both labels visible and clickable, but leaves
        // their styling unchanged.
        activity.updateTabs(position);
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginContext = this;
        setContentView(R.layout.login);
        
        loginPager = (androidx.viewpager.widget.ViewPager) findViewById(R.id.login_pager);
        
        natecyIdTab=(TextView)findViewById(R.id.login_natecyid);
        phoneIdTab=(TextView)findViewById(R.id.login_phoneid);
        
        pagerAdapter=new LoginPagerAdapter(this,getSupportFragmentManager());
        loginPager.setAdapter(pagerAdapter);
        
        LoginUtils.getBrariNorUser(loginContext);
        if(LoginUtils.getBrariNorUser(loginContext).isLogout(loginContext)){ 
            
            // Single-page mode: the adapter gets no page-change listener, and activateTab strips
            // both labels of their click listeners.
            ArrayList fragments=new ArrayList();
            
            if(BrariNorUtil.isPhoneIdByLoginId(loginContext)){ //휴대폰번호 로그인
                //phone
                fragments.add(new PhoneIdLoginFragment(getIntent()));
            }else{  //네이트 ID 로그인
                fragments.add(new MemberLoginFragment(getIntent()));
            }
            
            pagerAdapter.setFragments(fragments, null);
            
            tabViews = new View[pagerAdapter.getCount()];
            
            loginPager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();
            if (BrariNorUtil.isPhoneIdByLoginId(loginContext)) {
                // activateTab keeps its first argument visible, so here the phone-number label
                // shows and the member label is hidden.
                activateTab(phoneIdTab, natecyIdTab);
                applyActionBarStyle(phoneIdTab);
            } else {
                activateTab(natecyIdTab, phoneIdTab);
                applyActionBarStyle(natecyIdTab);
            }
        }else{ //두 탭 모두 표시
            ArrayList fragments=new ArrayList();
            
            fragments.add(new MemberLoginFragment(getIntent()));
            fragments.add(new PhoneIdLoginFragment(getIntent()));
            
            // pageChangeListener is set by a field initializer, which runs when the activity is
            // constructed, so it is not null when onCreate passes it here.
            pagerAdapter.setFragments(fragments, pageChangeListener);
            
            tabViews = new View[pagerAdapter.getCount()];
            
            // Selecting index 0 shows the member login page, and through updateTabs it also gives
            // both labels their click listeners.
            selectTab(0);
        }
       
        
    }
    
    
    //탭화면 선택 핸들러
    private void selectTab(int tabIndex) {
        tabViews[currentTab] = getCurrentFocus();
        loginPager.setCurrentItem(tabIndex);
        pagerAdapter.notifyDataSetChanged();
        updateTabs(tabIndex);
    }
    
    //탭화면 선택 클릭 리스너
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_natecyid:
                selectTab(0);
                break;
                
            case R.id.login_phoneid:
                selectTab(1);
                break;
        }
    }
    
    /**
     * 첫 번째 탭만 보이게 하고 두 탭의 클릭 리스너를 해제
     * @param natecyTabTxt
     * @param phoneTabTxt
     */
    private static void activateTab(TextView natecyTabTxt,TextView phoneTabTxt){
        // GONE removes the second label from the header layout. With both listeners cleared, label
        // clicks never reach selectTab while the pager holds one page.
        natecyTabTxt.setVisibility(View.VISIBLE);  
        phoneTabTxt.setVisibility(View.GONE);
        
        
        natecyTabTxt.setOnClickListener(null);
        phoneTabTxt.setOnClickListener(null);        
    }
    
    /**
     * 탭 선택 시 액션 바 스타일 적용
     * @param tab
     */
    private void applyActionBarStyle(TextView tab) {
        // Used only in single-page mode, giving the one visible label a title-bar look instead of
        // the tab selector backgrounds.
        tab.setBackgroundResource(R.drawable.login_actionbar_bg);
        tab.setTextColor(getResources().getColor(R.color.login_color_title_txt));
    }
    
    /**
     * 로그인 화면에서 네이트 ID/휴대폰번호 탭 선택 시, 나머지 한 쪽 탭은 클릭 가능하게 처리하는 메소드
     */
    private void updateTabs(int selectedTab) {
    	// Both labels are first made visible and clickable, undoing anything activateTab hid,
    	// before the selected one is styled.
    	enableTab(natecyIdTab);
    	enableTab(phoneIdTab);        
        
        if (selectedTab == natecyIdTabIndex) { //네이트씨 선택 시, 휴대폰번호 탭은 클릭 가능.
            styleTabs(natecyIdTab, phoneIdTab);
        }else if(selectedTab == phoneIdTabIndex){ 
            styleTabs(phoneIdTab, natecyIdTab);
        }
    }

    /**
     * 로그인 화면 실행 시 한쪽 탭에 대해 클릭 가능하게 설정 
     * @param tab
     */
    private void enableTab(TextView tab) {
        tab.setVisibility(View.VISIBLE);
        tab.setOnClickListener(this);
    }

    /**
     * 탭 클릭 시 설정되는 배경색 및 글씨색 처리
     * @param selectedTxt
     * @param nonSelectedTxt
     */
    private void styleTabs(TextView selectedTxt, TextView nonSelectedTxt) {
        selectedTxt.setBackgroundResource(R.drawable.selector_login_tab_p);
        selectedTxt.setTextColor(getResources().getColor(R.color.login_color_tab_on_txt));
        nonSelectedTxt.setBackgroundResource(R.drawable.selector_login_tab);
        nonSelectedTxt.setTextColor(getResources().getColor(R.color.login_color_tab_off_txt));
    }
    
    private final ViewPager.OnPageChangeListener pageChangeListener=new PageChangeListener(this);

}
