/*
 * Shows a password-locked screen with two alarm tabs, one for messages and one for invitation
 * news, paged by a ViewPager2 under a TabLayout. onCreate creates both fragments and registers
 * them with a TabViewBuilder that ties the tabs to the pager. It then reads the launching intent:
 * parcelled EllaVioAlarmData under "TreeAlarmData" moves to the first page and opens the tree
 * invite popup, and a true "TreeAlarmInvt" flag selects the message tab. onNewIntent makes both
 * fragments request their lists again and repeats the popup step, but only while the network is
 * connected. Badges are addressed by tab label, so TEXT_MSG and TEXT_NEWS must be loaded before
 * the badge methods are called.
 */
package com.drabenia.android.brarinor.uc3.tree;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;

import app.tabs.TabViewBuilder;
import app.ellavio.EllaVioNewMsgFragment;
import app.ellavio.EllavioAlarmTabListener;
import app.ellavio.TreeInvNewsAlarmFragment;
import app.tree.TreeNotifier;
import app.notification.BrariNorNotiManager;
import app.util3.CompatUtils;

public class EllavioAlarmActivity extends PasswordLockActivity {
    public TabLayout tabLayout = null;
    public ViewPager2 viewPager = null;

    /**
     * Static labels loaded from string resources in onCreate. They are also the keys that
     * setPosition, setBadge and removeBadge use to find a tab, so they stay null until the first
     * onCreate runs.
     */
    public static String TEXT_MSG;
    public static String TEXT_NEWS;
    public EllaVioNewMsgFragment msgFragment=null;
    public TreeInvNewsAlarmFragment newsFragment=null;

    public TabViewBuilder tabHelper=null;

    public final EllavioAlarmTabListener tabSelectedListener= new EllavioAlarmTabListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ellavio_alarm);
        TitleLayout titleLayout=findViewById(R.id.titleLayout);
        titleLayout.setNavigateButton(1,null,null,null);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        viewPager=findViewById(R.id.pager);

        TEXT_MSG=getString(R.string.treemsg_menu1);
        TEXT_NEWS=getString(R.string.treemsg_menu2);

        msgFragment=new EllaVioNewMsgFragment();
        newsFragment=new TreeInvNewsAlarmFragment();
        tabHelper=new TabViewBuilder(this,tabLayout,viewPager);
        tabHelper.addTabViewItem(TEXT_MSG, "TREE_NEW_MSG_ALARM_FRAGMENT", 1, msgFragment);
        tabHelper.addTabViewItem(TEXT_NEWS, "TREE_INVITE_NEWS_ALARM_FRAGMENT", 1, newsFragment);
        tabHelper.build();

        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // Reads the parcelable stored under "TreeAlarmData" as an EllaVioAlarmData. A null
                // result means no popup and no page change.
                EllaVioAlarmData data = CompatUtils.INSTANCE.getParcelableCompat(bundle,"TreeAlarmData", EllaVioAlarmData.class);
                if(data != null) {
                    viewPager.setCurrentItem(0, true);
                    TreeNotifier.showTreeInvitePopup(this, data);
                }
            }
            // Checked apart from the alarm data, so an intent may carry the flag alone. The bundle
            // null check is repeated because this test sits outside the block above.
            if(bundle!=null && bundle.getBoolean("TreeAlarmInvt")){
                tabHelper.setPosition(TEXT_MSG);
            }
        }

        // Runs on every create, even when the intent carried nothing, so the pending tree-invite
        // notification is cleared whenever this screen opens.
        BrariNorNotiManager.getInstance(this).cancelTreeInviteRequest();
    }

    @Override
    public final void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // With no network the new intent is dropped entirely, including any alarm data it carries.
        if(isNetworkConnected()==false) return;

        if(intent != null){
            // Reuses the fragments created in onCreate. Unlike onCreate, this path does not check
            // the "TreeAlarmInvt" flag.
            msgFragment.initRequest();
            newsFragment.initRequest();

            Bundle bundle = intent.getExtras();
            if(bundle != null){
                EllaVioAlarmData data = CompatUtils.INSTANCE.getParcelableCompat(bundle,"TreeAlarmData", EllaVioAlarmData.class);
                if(data != null){
                    viewPager.setCurrentItem(0, true);
                    TreeNotifier.showTreeInvitePopup(this, data);
                }
            }

        }
    }

    public void setMsgBadge(boolean isBadge){
        tabHelper.setBadge(TEXT_MSG,isBadge);
    }
    public void setNewsBadge(boolean isBadge){
        tabHelper.setBadge(TEXT_NEWS,isBadge);
    }

    public void removeMsgBadge(){ tabHelper.removeBadge(TEXT_MSG);}
    public void removeNewBadge(){ tabHelper.removeBadge(TEXT_NEWS);}
}
