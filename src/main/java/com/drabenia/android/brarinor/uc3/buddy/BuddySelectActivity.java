/*
 * Lets the user pick buddies: from a buddy tab only in a secret room, and otherwise also from a
 * team room tab backed by the inherited treeListFragment. onCreate sends users who have not
 * finished first login to the intro screen, reads the room and edit options from the intent and
 * writes IS_SHOW_TITLE and TREE_ID back into it before BuddyListEditFragment is built from it. It
 * then configures the tree fragment and registers the tabs with TabViewBuilder. initTreeViews
 * creates the tree fragment only when the cached team room count is above zero. handleTabSelected
 * sends a statistic when the edit type is 3 and copies the current selection between the two
 * fragments on each tab switch.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import app.tabs.TabViewBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.TreeListActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

import app.stat.StatHelper;

import app.ui.SendMessageListener;
import app.ui.BuddyListEditFragment;

import app.buddy.listener.BuddySelectTabListener;
import app.buddy.listener.BuddySelectSendListener;

import app.file.share.BrariNorUCNavi;

import app.tree.TreeCache;

import app.prefs.LoginUtils;

public class BuddySelectActivity extends TreeListActivity {
    public Activity mActivity;

    /**
     * Holds this activity and is registered on the TabLayout in onCreate.
     */
    public final BuddySelectTabListener tabListener = new BuddySelectTabListener(this);

    public String TEXT_BUDDY = "친구";
    public String TEXT_TEAMROON = "팀룸 멤버";

    /**
     * Tags are compared for statistics and texts for selection sync, so each pair must match what
     * is passed to addTabViewItem.
     */
    public String TAG_BUDDY = "buddy";
    public String TAG_TEAMROON = "ellavio";

    public BuddyListEditFragment buddySelector;
    
    public boolean isSecretRoom = false;
    public String roomId = null;
    public String treeId = null;
    public int fileType = 0;
    public String launchedBy = null;

    /**
     * onCreate overwrites this with the EDIT_TYPE extra, which defaults to 0, so 3 survives only
     * if reading the extra throws.
     */
    public byte editType = 3;
    public boolean isSpecialEdit = false;
    /**
     * Makes initRequest send the tree request at most once.
     */
    public boolean isFirstRequest = true;

    public SendMessageListener shareListener = new BuddySelectSendListener(this);

    /**
     * Static, so it is given the activity explicitly. Either fragment may be null, for example the
     * tree fragment when there are no team rooms, so each copy checks both first and logs any
     * exception instead of failing the tab switch.
     */
    public static void handleTabSelected(BuddySelectActivity instance, TabLayout.Tab tab) {
        if (instance.editType == 3) {
            if (instance.TAG_BUDDY.equals(tab.getTag())) {
                StatHelper.sendStat(instance.mContext, "/msgbox/select/friend");
            } else if (instance.TAG_TEAMROON.equals(tab.getTag())) {
                StatHelper.sendStat(instance.mContext, "/msgbox/select/troom");
            }
        }

        // Carry the current selection over to the tab being shown
        if (instance.TEXT_BUDDY.equals(tab.getText())) {
            try {
                if (null != instance.buddySelector && null != instance.treeListFragment) {
                    instance.buddySelector.setSelectedBuddies(instance.treeListFragment.getSelectedBuddies());
                }
            } catch (Exception ex) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(ex);
                }
            }
        } else if (instance.TEXT_TEAMROON.equals(tab.getText())) {
            try {
                if (null != instance.treeListFragment && null != instance.buddySelector) {
                    // The team room tab receives both the buddies selected and the locked buddies
                    // from buddySelector.
                    instance.treeListFragment.setTabSelect(instance.buddySelector.getSelectedBuddies(), instance.buddySelector.getLockBuddies());
                }
            } catch (Exception ex) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(ex);
                }
            }
        }
    }

    /**
     * Sends the tree request with an empty argument the first time only; later calls do nothing.
     */
    public void initRequest() {
        if (isFirstRequest) {
            treeListFragment.initTreeRequest("");
            isFirstRequest = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns right after navigating, so the rest of setup, including the content view, is
        // skipped.
        if (!LoginUtils.isFirstLIN2Completed(mContext)) {
            BrariNorUCNavi.gotoIntroActivity(mContext);
            return;
        }

        mActivity = this;

        mIsSelectMode = true;
        if (!isSecretRoom) {
            TreeCache.getInstance(mContext).getEllaVioCount(mContext, 0);
        }

        Intent intent = this.getIntent();
        Bundle extra = intent.getExtras();
        if (extra != null) {
            isSecretRoom = extra.getBoolean("IsSecretRoom", false);
            roomId = extra.getString("RoomID");
            treeId = extra.getString("TREE_ID");
            fileType = extra.getInt("FileType", 1);
            launchedBy = extra.getString("by");
        }

        try {
            // With no EDIT_TYPE extra this becomes 0, which sends no tab statistics and leaves
            // isSpecialEdit false; only 4 selects the special hint and toast texts.
            editType = intent.getByteExtra("EDIT_TYPE", (byte) 0);
            isSpecialEdit = (editType == 4);
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(ex);
            }
        }

        // Buddies to lock in the tree fragment; passed on only when the extra is present.
        ArrayList lockId = intent.getParcelableArrayListExtra("Buddy");
        // Written into the intent before BuddyListEditFragment is built from it below, so the
        // fragment sees these values.
        intent.putExtra("IS_SHOW_TITLE", false);
        intent.putExtra("TREE_ID", treeId);

        setContentView(2131492928);

        TitleLayout titleLayout = (TitleLayout) findViewById(2131298134);
        TreeListFragment ellaVioFragment = null;
        titleLayout.setNavigateButton(1, null, null, null);

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.addOnTabSelectedListener(tabListener);
        ViewPager2 mViewPager = (ViewPager2) findViewById(R.id.pager);
        buddySelector = new BuddyListEditFragment(intent, shareListener);
        // In a secret room the tabs are hidden and ellaVioFragment stays null, so only the buddy
        // tab is added.
        if (isSecretRoom) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            // treeListFragment is null when initTreeViews found no team rooms; then only the buddy
            // tab is added.
            if (null != treeListFragment) {
                int mInnerHint = 0;
                int toastText = 0;
                // Chooses between two resource pairs for the hint and the lock toast: with
                // EDIT_TYPE 4 the first pair is used, otherwise the second.
                if (isSpecialEdit) {
                    mInnerHint = 2131953753;
                    toastText = 2131953756;
                } else {
                    mInnerHint = 2131953629;
                    toastText = 2131953646;
                }

                treeListFragment.setSelectMode(1);
                treeListFragment.setCheckViewMode(editType, isSecretRoom);
                treeListFragment.setShareListener(shareListener);
                treeListFragment.setBuddyInnerHint(mInnerHint);
                treeListFragment.setLockToastText(toastText);
                
                if (lockId != null) {
                    treeListFragment.setLockBuddySet(lockId);
                }
                ellaVioFragment = treeListFragment;
            }
        }

        TabViewBuilder builder = new TabViewBuilder(this, mTabLayout, mViewPager);
        // The buddy tab is always added, and added first.
        builder.addTabViewItem(TEXT_BUDDY, TAG_BUDDY, buddySelector);
        
        // The team room tab is only added outside secret rooms
        if (ellaVioFragment != null) {
        	builder.addTabViewItem(TEXT_TEAMROON, TAG_TEAMROON, ellaVioFragment);
        }

        // Called after every tab item is added.
        builder.build();
    }

    @Override
    public final void initTreeViews() {
        int ellaVioCount = TreeCache.getInstance(mContext).getEllaVioCount(mContext, 0);
        // With a count of 0 or less the field is not set here, and onCreate then skips the team
        // room tab.
        if (ellaVioCount > 0) {
        	treeListFragment = new TreeListFragment(this);
        }
    }
}
