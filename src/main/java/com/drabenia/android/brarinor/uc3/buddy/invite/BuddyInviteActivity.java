/*
 * Hosts the buddy invite screen: a title bar above a tab strip tied to a ViewPager with three
 * pages, for recommendations, search and invoke. While the activity exists it listens on
 * LocalBroadcastManager for a permission action, registering in onCreate and unregistering in
 * onDestroy. The static mAuthPhoneNumMode is set when the phone number input screen is opened from
 * here and cleared when onCreate ends.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite;

import app.tabs.TabPagerBuilder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.file.share.BrariNorUCNavi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.buddy.invite.BuddySearchHost;
import app.buddy.invite.BuddyInvitePermissionReceiver;
import app.buddy.invite.BuddyInvokeHost;
import app.buddy.invite.BuddyRecommendScreen;

import app.log.AppLogger;
import app.notification.BrariNorNotiManager;

public class BuddyInviteActivity extends PasswordLockActivity {
    /**
     * Static, so one value is shared by every instance: it is true from gotoAuthPhoneNumInput
     * until an instance of this activity finishes onCreate.
     */
    public static boolean mAuthPhoneNumMode = false;
    public BuddyInvitePermissionReceiver receiver = null;

    public String TAG_RECOMMEND = "buddy_recommend";
    public String TAG_SEARCH = "buddy_search";
    public String TAG_INVOKE = "buddy_invoke";

    public BuddyInviteActivity() {
        super();
    }

    public static void gotoBuddyInvite(Context context) {
        gotoBuddyInvite(context, false);
    }

    public static void gotoBuddyInvite(Context context, boolean isForced) {
        Intent intent = new Intent(context, BuddyInviteActivity.class);
        // The recommendations page gets the whole launching intent, and this flag travels inside
        // it.
        intent.putExtra("bundle_key_is_foreced", isForced);
        context.startActivity(intent);
    }

    public final void gotoAuthPhoneNumInput() {
        mAuthPhoneNumMode = true;
        // The "NotFinish" call leaves this activity on the back stack, so going back returns here.
        BrariNorUCNavi.gotoActivityNotFinish(mContext, AuthPhoneNumInputActivity.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVER_PERMISSION");
        // The receiver is made once per instance and registered just for the permission action in
        // the filter above.
        if (receiver == null) {
            receiver = new BuddyInvitePermissionReceiver(BuddyInviteActivity.this);

        }
        // A local broadcast is delivered only inside this app's process; this registration is
        // undone in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);

        this.setContentView(R.layout.activity_buddy_invite_main);

        TitleLayout mainTitle = (TitleLayout) this.findViewById(R.id.friend_invite_title_layout);
        mainTitle.setTitle(0, "", -1);
        mainTitle.setNavigateButton(1, null, null, null);

        //viewpager 설정
        TabLayout titleTab = (TabLayout) this.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        // A limit of 3 keeps every page built while the user switches between tabs, so no page is
        // rebuilt.
        viewPager.setOffscreenPageLimit(3);

        BuddyRecommendScreen recommend = new BuddyRecommendScreen(getIntent());
        BuddySearchHost searchHost = new BuddySearchHost();
        BuddyInvokeHost invokeHost = new BuddyInvokeHost();

        new TabPagerBuilder(this, titleTab, viewPager)
                .addTabViewItem(getString(R.string.friend_invite_recommend), TAG_RECOMMEND, recommend)
                .addTabViewItem(getString(R.string.friend_invite_search), TAG_SEARCH, searchHost)
                .addTabViewItem(getString(R.string.friend_invite_invoke), TAG_INVOKE, invokeHost).build();

        // Done last, after the pages are built, so the flag is cleared on every creation of this
        // activity.
        mAuthPhoneNumMode = false;
    }

    @Override
    public final void onDestroy() {
        if (receiver != null) {
            // A failed unregister is logged and does not stop destruction; the reference is
            // cleared either way.
            try {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears this screen's status-bar notification each time the activity comes to the
        // foreground.
        BrariNorNotiManager.getInstance(mContext).cancelNotiBar(9);
    }

}  //end of BuddyInviteActivity class
