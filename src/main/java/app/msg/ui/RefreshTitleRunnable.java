/*
 * Refreshes the activity's buddy data from the given list, then sets the room title from the
 * room's custom title.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.ArrayList;

public final class RefreshTitleRunnable implements Runnable {
    public final BuddyInfoUpdateListener host;
    public final ArrayList msgList;

    public RefreshTitleRunnable(BuddyInfoUpdateListener buddyInfoUpdateListener, ArrayList arrayList) {
        this.host = buddyInfoUpdateListener;
        this.msgList = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        BuddyInfoUpdateListener buddyInfoUpdateListener = this.host;
        // The activity is reached through the host's activity field at run time, and buddies are
        // refreshed before the title is updated.
        MsgListActivity.refreshBuddies(buddyInfoUpdateListener.activity, this.msgList);
        MsgListActivity msgListActivity = buddyInfoUpdateListener.activity;
        msgListActivity.updateRoomTitle(msgListActivity.mRoomInfo.roomCustomTitle);
    }
}
