/*
 * Send-message callback for BuddySelectActivity. It opens the message list for the chosen buddies
 * and then finishes the selection activity unless it is already finishing. The four-argument form
 * works out for itself whether to target the activity's existing room and which buddies are new.
 * The seven-argument form passes its arguments straight through.
 */
package app.buddy.listener;

import android.content.Context;

import app.message.MsgListLauncher;
import app.message.MsgUtil;
import app.ui.SendMessageListener;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity;
import com.drabenia.android.brarinor.uc3.share.data.ShareData;

import java.util.ArrayList;

public final class BuddySelectSendListener implements SendMessageListener {

    public final BuddySelectActivity activity;

    public BuddySelectSendListener(BuddySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSendMessage(Context context, String roomId, ArrayList<Buddy> buddies, ArrayList<Buddy> newBuddies, int fileType, boolean openNew, String launchedBy) {
        MsgListLauncher.gotoMsgList(context, roomId, openNew, buddies, newBuddies, (ShareData) null, fileType, launchedBy);
        BuddySelectActivity selectActivity = this.activity;
        if (!selectActivity.isFinishing()) {
            selectActivity.finish();
        }

        return true;
    }

    @Override
    public boolean onSendMessage(Context context, ArrayList<Buddy> selectedBuddies, ArrayList<Buddy> existingBuddies, boolean openNew) {
        // A null selection returns false without navigating, and the activity stays open.
        if (selectedBuddies == null) {
            return false;
        } else {
            BuddySelectActivity buddySelectActivity = this.activity;
            boolean isRoomId = MsgUtil.isValidRoomId(buddySelectActivity.roomId);

            // Without a valid room id, the message list opens with a null room and no list of new
            // buddies.
            if (!isRoomId) {
                MsgListLauncher.gotoMsgList(context, null, openNew, selectedBuddies, (ArrayList) null, (ShareData) null, buddySelectActivity.fileType, buddySelectActivity.launchedBy);
            } else {
                // New buddies are the selected ones minus the existing ones, matched by Buddy
                // equality. For example, selected A, B, C with existing B gives A, C.
                ArrayList<Buddy> newBuddies = new ArrayList<>();
                newBuddies.addAll(selectedBuddies);
                if (existingBuddies != null) {
                    for (Buddy buddy : existingBuddies) {
                        newBuddies.remove(buddy);
                    }
                }

                MsgListLauncher.gotoMsgList(context, buddySelectActivity.roomId, openNew, selectedBuddies, newBuddies, (ShareData) null, buddySelectActivity.fileType, buddySelectActivity.launchedBy);
            }

            if (!buddySelectActivity.isFinishing()) buddySelectActivity.finish();

            return true;
        }
    }
}
