/*
 * Builds the settings tab. onCreate sets the title, fills menuItems with three entries, inflates
 * one row per entry into setting_menu_list, and starts the ad banner hidden. Each row gets a
 * ViewClickHandler built from its item, and each item carries its action as a lambda. The ad view
 * registers a token receiver in onCreate, and onDestroy unregisters it and cancels its countdown
 * timer, so those calls must stay paired.
 */
package com.drabenia.android.brarinor.uc3.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomCommsAdView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import java.util.ArrayList;

import app.bridge.BridgeUrls;
import app.callback.TaggedCallback;
import app.contact2.ViewClickHandler;
import app.file.share.BrariNorUCNavi;
import app.location.SettingMenuItem;
import app.stat.StatHelper;
import app.ui.binding.SettingMenuItemBinding;

/**
 * The settings tab of the main screen (MainSettingLauncher hosts it): a menu of my profile, the
 * settings and the notices page, and the app's own ad banner, shown only when it has an ad.
 */
public class MainSettingActivity extends PasswordLockActivity {

    /**
     * Null until onCreate finds the view, which is why onDestroy checks it.
     */
    public CustomCommsAdView commsAdView = null;
    /**
     * Filled only in onCreate; the order of the adds is the order of the rows on screen.
     */
    public final ArrayList<SettingMenuItem> menuItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_setting);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.setTitle(0, null, R.string.setting_main_title);

        // Each action returns kotlin.Unit.INSTANCE because SettingMenuItem takes a Kotlin function
        // that returns Unit.
        menuItems.add(new SettingMenuItem(R.drawable.ic_tree_profile_myself, R.string.setting_main_my_profile, false, () -> {
            BrariNorUCNavi.gotoMyProfileInfo(this, false);
            return kotlin.Unit.INSTANCE;
        }));
        menuItems.add(new SettingMenuItem(R.drawable.ic_team_setting, R.string.config_setting_title, false, () -> {
            // The stat is sent before navigating, so it is recorded even though the screen changes
            // right after.
            StatHelper.sendStat(mContext, "/more/setting");
            BrariNorUCNavi.gotoConfigSetting(this);
            return kotlin.Unit.INSTANCE;
        }));
        menuItems.add(new SettingMenuItem(R.drawable.btn_attach_notice, R.string.notice, false, () -> {
            StatHelper.sendStat(mContext, "/more/notice");
            BrariNorUCNavi.gotoWebViewActivityNotFinish(this, WebViewActivity.class, getString(R.string.notice), BridgeUrls.getNoticeBannerUrl());
            return kotlin.Unit.INSTANCE;
        }));
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.setting_menu_list);
        for (SettingMenuItem item : menuItems) {
            // Passing true attaches each row straight to menuLayout, so no addView is needed and
            // rows follow list order.
            SettingMenuItemBinding itemBinding = SettingMenuItemBinding.inflate(getLayoutInflater(), menuLayout, true);
            itemBinding.settingMenuItemIcon.setImageResource(item.getIconResId());
            itemBinding.settingMenuItemTitle.setText(item.getTitleResId());
            // All three items here pass false for the badge, so every badge starts gone.
            itemBinding.settingMenuItemBadge.setVisibility(item.getBadge() ? View.VISIBLE : View.GONE);
            itemBinding.getRoot().setOnClickListener(new ViewClickHandler(item, 3));
        }

        commsAdView = (CustomCommsAdView) findViewById(R.id.commsad_custom);
        // Starts gone so that no empty banner space shows while the ad is set up.
        commsAdView.setVisibility(View.GONE);
        commsAdView.registTokenReceiver();
        commsAdView.initCommsAd(new TaggedCallback(this, 0));
    }

    @Override
    public void onDestroy() {
        // The check covers an activity destroyed before onCreate reached the ad view.
        if (commsAdView != null) {
            commsAdView.cancelCountDownTimer();
            commsAdView.unregistTokenReceiver();
        }
        // The ad view's timer and receiver are released before the superclass tears down the
        // activity.
        super.onDestroy();
    }
}
