/*
 * Forwards each buddy info update to the activity by running a RefreshTitleRunnable with the
 * changed buddy list.
 */
package app.msg.ui;

import app.buddy3.BuddysInfoListener;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.ArrayList;

public final class BuddyInfoUpdateListener implements BuddysInfoListener {
    public final MsgListActivity activity;

    public BuddyInfoUpdateListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateBuddysInfo(ArrayList<String> buddyList) {
        // Going through runOnUiThread keeps the view work on the UI thread, whatever thread
        // delivers the update.
        this.activity.runOnUiThread(new RefreshTitleRunnable(this, buddyList));
    }
}
