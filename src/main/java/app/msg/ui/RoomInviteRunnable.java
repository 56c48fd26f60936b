/*
 * Sends the pending invitations held in the activity's inviteBuddyList. A secret room requests
 * public keys for the whole buddy list. Any other room sends an invite request with the room ID,
 * the buddies' CMN values and the room secret. A null or empty list sends nothing.
 */
package app.msg.ui;

import app.message.MsgRequestSender;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class RoomInviteRunnable implements Runnable {
    public final MsgListActivity activity;

    public RoomInviteRunnable(MsgListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MsgListActivity activity = this.activity;
        ArrayList arrayList = activity.inviteBuddyList;
        if (arrayList != null && !arrayList.isEmpty()) {
            if (this.activity.mRoomInfo.isSecretRoom) {
                MsgRequestSender.getInstance().requestPublicKeyByInvt(MsgListActivity.contextOf(this.activity), this.activity.inviteBuddyList);
                return;
            }
            // Each element is cast to Buddy, and only its cmn is collected, in list order.
            ArrayList<String> cmnList = new ArrayList<>();
            Iterator it = this.activity.inviteBuddyList.iterator();
            while (it.hasNext()) {
                cmnList.add(((Buddy) it.next()).cmn);
            }
            MsgRequestSender.getInstance().requestInvt(MsgListActivity.contextOf(this.activity), this.activity.mRoomInfo.roomIDStr, cmnList, this.activity.mRoomInfo.roomSecret);
        }
    }
}
