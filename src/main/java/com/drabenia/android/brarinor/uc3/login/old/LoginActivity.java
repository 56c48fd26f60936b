/*
 * Builds a login screen whose tabs depend on login state. A logged-out user gets the title hidden
 * and a single tab, phone-number login or ID login as chosen by isPhoneIdByLoginId. Any other user
 * sees the title and both tabs. Each tab fragment receives the intent that started the activity.
 */
package com.drabenia.android.brarinor.uc3.login.old;

import app.bridge.BrariNorUtil;

import app.buddy.ViewClickHandler;

import app.login.MemberLoginFragment;
import app.login.PhoneIdLoginFragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.prefs.LoginUtils;

import app.tabs.TabViewBuilder;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    public LoginActivity activity;
    public TitleLayout titleLayout;

    /**
     * Korean labels for the ID tab and the phone-number tab; the TAG_ values identify the same two
     * tabs.
     */
    public String TEXT_MEMBER_ID = "아이디 회원";
    public String TEXT_MEMBER_PHONE = "폰번호 회원";

    public String TAG_MEMBER_ID = "member_id";
    public String TAG_MEMBER_PHONE = "member_phone";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity holds this same instance and serves as the context for the checks below.
        this.activity = this;

        setContentView(R.layout.activity_login);

        this.titleLayout = findViewById(R.id.title_layout);
        this.titleLayout.setTitle(0, null, null);

        this.titleLayout.setNavigateButton(0, null, null, new ViewClickHandler(this, 16));

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager2 = findViewById(R.id.viewpager);

        // The logout check decides both the title's visibility and how many tabs are built.
        if (LoginUtils.getBrariNorUser(this.activity).isLogout(this.activity)) {
            this.titleLayout.setVisibility(View.GONE);

            if (BrariNorUtil.isPhoneIdByLoginId(this.activity)) {
                new TabViewBuilder(this, tabLayout, viewPager2)
                        .addTabViewItem(TEXT_MEMBER_PHONE, TAG_MEMBER_PHONE, new PhoneIdLoginFragment(getIntent()))
                        .build();
            } else {
                new TabViewBuilder(this, tabLayout, viewPager2)
                        .addTabViewItem(TEXT_MEMBER_ID, TAG_MEMBER_ID, new MemberLoginFragment(getIntent()))
                        .build();
            }
        } else {
            this.titleLayout.setVisibility(View.VISIBLE);

            // When not logged out, both tabs are added, ID first and then phone number.
            new TabViewBuilder(this, tabLayout, viewPager2)
                    .addTabViewItem(TEXT_MEMBER_ID, TAG_MEMBER_ID, new MemberLoginFragment(getIntent()))
                    .addTabViewItem(TEXT_MEMBER_PHONE, TAG_MEMBER_PHONE, new PhoneIdLoginFragment(getIntent()))
                    .build();
        }
    }
}
