/*
 * Reacts to the chat screen's side drawer. Opening refreshes buddy info and updates the more-menu
 * view, and closing updates it again. State changes pin the screen orientation while the drawer
 * moves and restore the activity's own setting once it is idle. Leaving idle also builds the
 * more-menu view when it is not open and hides a shown keyboard. lastDrawerState carries the
 * previous state between calls.
 */
package app.msg.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.buddy3.BuddyManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgDrawerListener implements DrawerLayout.DrawerListener {
    public final MsgListActivity activity;

    public MsgDrawerListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        //아무동작 안함
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        MsgListActivity msgListActivity = this.activity;
        // Nothing happens on open when the activity has no more-menu layout.
        if (msgListActivity.moreMenuLayout != null) {
            BuddyManager.getInstance(MsgListActivity.contextOf(msgListActivity)).refreshBuddyInfos(MsgListActivity.contextOf(msgListActivity), "uc3_msg_drawer");
            msgListActivity.moreMenuLayout.updateMoreMenuViewOpen();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        MsgMoreMenuLayout moreMenuLayout = this.activity.moreMenuLayout;
        if (moreMenuLayout != null) {
            moreMenuLayout.updateMoreMenuViewClose();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onDrawerStateChanged(int newState) {
        MsgListActivity msgListActivity = this.activity;
        // Once the drawer settles, the activity's own orientation
        // setting returns.
        if (newState == DrawerLayout.STATE_IDLE) {
            msgListActivity.setOrientation();
        } else {
            // The configuration orientation (1 portrait, 2 landscape) and the display rotation (0
            // to 3 quarter turns) are mapped to a requested orientation that locks the screen
            // while the drawer moves. For example, landscape with rotation 2 becomes 8, the
            // platform's reverse-landscape value. Any other orientation value passes through
            // unchanged.
            int orientation = msgListActivity.getResources().getConfiguration().orientation;
            int rotation = msgListActivity.getWindowManager().getDefaultDisplay().getRotation();
            if (orientation == 1) {
                switch (rotation) {
                    case 0:
                        orientation = 1;
                        break;
                    case 1:
                    case 2:
                        orientation = 9;
                        break;
                    case 3:
                        orientation = 1;
                        break;
                    default:
                }
            } else if (orientation == 2) {
                switch (rotation) {
                    case 0:
                        orientation = 0;
                        break;
                    case 1:
                        orientation = 0;
                        break;
                    case 2:
                        orientation = 8;
                        break;
                    case 3:
                        orientation = 8;
                        break;
                    default:
                }
            }
            // Failures from setRequestedOrientation are caught and logged only when logging is
            // enabled.
            try {
                msgListActivity.setRequestedOrientation(orientation);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
        // lastDrawerState holds the previous drawer state, so this runs when the drawer leaves
        // idle for dragging (1) or settling (2).
        if (msgListActivity.lastDrawerState == DrawerLayout.STATE_IDLE && (newState == DrawerLayout.STATE_DRAGGING || newState == DrawerLayout.STATE_SETTLING)) {
            if (!msgListActivity.isMoreMenuOpen()) {
                msgListActivity.moreMenuLayout.createMoreMenuView(msgListActivity.mRoomInfo.roomIDStr, msgListActivity.mRoomInfo.refList, msgListActivity.mRoomInfo.isGroupRoom, msgListActivity.mRoomInfo.isAvailableSecretRoom(msgListActivity.mRoomInfo.roomSecret), msgListActivity.mRoomInfo.isSecretRoom, msgListActivity.mRoomInfo.isChatGptRoom, msgListActivity.mRoomInfo.roomSecret);
            }
            if(msgListActivity.isKeyboardShown()) {
                AndroidUtil.hideKeyboard(MsgListActivity.contextOf(msgListActivity), msgListActivity.seq);
            }
        }
        // The state is recorded last so that the next call compares against this one.
        msgListActivity.lastDrawerState = newState;
    }
}
