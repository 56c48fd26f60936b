/*
 * Runs the share flow as tabs: a message room list, a buddy picker and, only when team rooms
 * exist, a selectable tree list, all wired to one ShareSendListener. Each incoming intent goes
 * through handleIntent first, which either sends the user to the intro screen or loads the intent
 * into a ShareIntentHandler. When that fails, onCreate stops before building any views and
 * onNewIntent finishes the activity. On tab changes, applyTabSelection copies chosen buddies
 * between the buddy picker and the tree list so the selection carries across tabs, and the first
 * visit to the team room tab starts the tree request.
 */
package com.drabenia.android.brarinor.uc3.share;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.TreeListActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

import app.stat.StatHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.tree.TreeCache;
import app.prefs.LoginUtils;
import app.file.share.SharedIntentHolder;
import app.file.share.BrariNorUCNavi;
import app.ui.BuddyListEditFragment;
import app.ui.MRoomListFragment;
import app.ui.ShareTabListener;
import app.ui.ShareSendListener;
import app.share.ShareIntentHandler;
import app.tabs.TabViewBuilder;

public class ShareActivity extends TreeListActivity {

    /**
     * Rebuilt on every handleIntent call that passes the login check, so it holds the data of the
     * latest accepted intent.
     */
    public ShareIntentHandler shareDataHelper;

    /**
     * Guards initRequest so the tree is requested only once; set to false after that first
     * request.
     */
    public boolean isFirstRequest = true;

    public final int checkViewMode = 3;
    /**
     * These labels are both the tab titles and the values applyTabSelection compares the selected
     * tab's text against, so changing one changes both.
     */
    public String TEXT_MESSAGE = "메시지";
    public String TEXT_BUDDY = "친구";
    public String TEXT_TEAMROON = "팀룸 멤버";

    public String TAG_MESSAGE = "message";
    public String TAG_BUDDY = "buddy";
    public String TAG_TEAMROON = "ellavio";

    /**
     * Created in onCreate and still null if handleIntent rejected the intent, which is why
     * applyTabSelection checks it before use.
     */
    public BuddyListEditFragment buddySelector;

    public final ShareSendListener shareListener;
    public final ShareTabListener tabListener;

    /**
     * Both listeners get this activity before onCreate runs, so they are ready to attach as soon
     * as the views exist.
     */
    public ShareActivity() {
        tabListener = new ShareTabListener(this);
        shareListener = new ShareSendListener(this);
    }

    /**
     * Only the first call starts the tree request with an empty argument; every later visit to the
     * team room tab does nothing here.
     */
    public void initRequest() {
        if (isFirstRequest) {
            treeListFragment.initTreeRequest("");
            isFirstRequest = false;
        }
    }

    /**
     * When it holds a tab label, the message tab uses it to decide which way to copy the buddy
     * selection.
     */
    public CharSequence pendingText;

    /**
     * Entering the buddy tab copies the tree list's selection into the picker; entering the team
     * room tab logs a stat, requests the tree once, and copies the picker's selected and locked
     * buddies into the tree list; entering the message tab copies in the direction pendingText
     * gives. Failures are only logged, and only when logging is enabled.
     */
    public static void applyTabSelection(ShareActivity activity, final TabLayout.Tab selectedTabView) {
        if (activity.TEXT_BUDDY.equals(selectedTabView.getText())) {
            try {
                if (activity.buddySelector != null && activity.treeListFragment != null)
                    activity.buddySelector.setSelectedBuddies(activity.treeListFragment.getSelectedBuddies());
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        } else if (activity.TEXT_TEAMROON.equals(selectedTabView.getText())) {
            StatHelper.sendStat(activity.mContext, "/tree/from_share");
            activity.initRequest();
            try {
                if (activity.treeListFragment != null && activity.buddySelector != null)
                    activity.treeListFragment.setSelectedBuddies(activity.buddySelector.getSelectedBuddies(), activity.buddySelector.getLockBuddies());
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        } else if (activity.TEXT_MESSAGE.equals(selectedTabView.getText())) {
            try {
                // With pendingText equal to the buddy label, the picker's selection goes to the
                // tree list; with the team room label it goes the other way; a null or other value
                // copies nothing.
                if (activity.pendingText != null) {
                    if (activity.TEXT_BUDDY.contentEquals(activity.pendingText)) {
                        if (activity.buddySelector != null && activity.treeListFragment != null)
                            activity.treeListFragment.setSelectedBuddies(activity.buddySelector.getSelectedBuddies(), activity.buddySelector.getLockBuddies());
                    } else if (activity.TEXT_TEAMROON.contentEquals(activity.pendingText)) {
                        if (activity.treeListFragment != null && activity.buddySelector != null)
                            activity.buddySelector.setSelectedBuddies(activity.treeListFragment.getSelectedBuddies());
                    }
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsSelectMode = true;

        // parsing intent data
        if (!handleIntent(getIntent())) {
            // Returns with no content view set, after handleIntent has already redirected or
            // rejected the share data.
            return;
        }

        setContentView(R.layout.new_activity_main);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setNavigateButton(1, null, null, null);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(tabListener);

        ViewPager2 viewPager = findViewById(R.id.pager);
        // A limit of three keeps every page alive, since there are at most three tabs, so each
        // fragment keeps its selection across tab switches.
        viewPager.setOffscreenPageLimit(3);

        MRoomListFragment mRoomListFragment = new MRoomListFragment(getIntent(), shareListener);
        buddySelector = new BuddyListEditFragment(getIntent(), shareListener);
        // Stays null unless a tree list exists, and its value decides whether the team room tab is
        // added.
        TreeListFragment treeListFragment = null;

        // initTreeViews() only creates a fragment when there are team rooms; it is replaced by a selectable one here
        if (this.treeListFragment != null) {
            // The replacement gets select mode, check view mode 3 and the shared send listener, so
            // its choices feed the same share action as the other tabs.
            this.treeListFragment = new TreeListFragment(this);
            this.treeListFragment.setSelectMode(1);
            this.treeListFragment.setCheckViewMode(checkViewMode, false);
            this.treeListFragment.setShareListener(shareListener);
            treeListFragment = this.treeListFragment;
        }

        TabViewBuilder tabViewBuilder = new TabViewBuilder(this, tabLayout, viewPager);
        tabViewBuilder.addTabViewItem(TEXT_MESSAGE, TAG_MESSAGE, mRoomListFragment);
        tabViewBuilder.addTabViewItem(TEXT_BUDDY, TAG_BUDDY, buddySelector);
        if (treeListFragment != null) {
            tabViewBuilder.addTabViewItem(TEXT_TEAMROON, TAG_TEAMROON, treeListFragment);
        }
        tabViewBuilder.build();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // A new intent is checked the same way as the first one, but here a rejection finishes the
        // activity instead of just returning.
        super.onNewIntent(intent);

        // parsing intent data
        if (!handleIntent(intent))
            finish();
    }

    @Override
    public final void initTreeViews() {
        // A tree list is created only when the cache reports more than zero team rooms; otherwise
        // the field keeps what it held and no team room tab is built.
        if (TreeCache.getInstance(mContext).getEllaVioCount(mContext, 0) > 0) {
            treeListFragment = new TreeListFragment(this);
        }
    }

    /**
     * Returns false either when the first LIN2 step is not done, after redirecting to the intro
     * screen, or when ShareIntentHandler rejects the intent.
     */
    public final boolean handleIntent(final Intent intent) {
        boolean firstLin2Done = LoginUtils.isFirstLIN2Completed(this);

        // 첫LIN2가 아직 되지 않았다면..
        if (!firstLin2Done) {
            // 재로그인이 필요한 경우에는 intent를 저장
            if (LoginUtils.getBrariNorUser(this).isLogout()) {
                // The intent goes into the shared holder only for a logged-out user; otherwise it
                // is not kept before the redirect.
                SharedIntentHolder.getInstance().setIntent(intent);
            }

            BrariNorUCNavi.gotoIntroActivity(this);
            return false;
        }

        // share intent 처리
        shareDataHelper = new ShareIntentHandler(this);
        if (!shareDataHelper.setShareData(intent)) {
            return false;
        }

        // When called from onCreate this is the activity's own intent, so the fragments
        // constructed from getIntent() receive the IS_SHARE extra.
        intent.putExtra("IS_SHARE", true);
        return true;
    }

}
