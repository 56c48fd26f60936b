/*
 * Restores the snap-collection screen from its launching intent. It copies room and buddy extras
 * into the activity's fields, loads that room's snap items and sorts them with SnapTimeComparator.
 * It then resizes the grid and opens the pager at the item whose sequence matches the requested
 * one.
 */
package app.snap;

import android.text.TextUtils;

import app.message.MessageValues;

import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;
import com.drabenia.android.brarinor.uc3.msg.snapchat.SnapTimeComparator;

import java.util.Collections;

public final class SnapCollectRestoreTask implements Runnable {

    public SnapCollectRestoreTask(MsgSnapCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.roomId = this.activity.getIntent().getStringExtra("RoomID");
        this.activity.roomIdNo = this.activity.getIntent().getIntExtra("RoomIDNo", 0);
        this.activity.lastMsgSeq = this.activity.getIntent().getLongExtra("LineSeq", 0L);
        this.activity.buddyCmn = this.activity.getIntent().getStringExtra("BuddyCMN");
        this.activity.groupName = this.activity.getIntent().getStringExtra("BuddyNAME");
        // Fields are filled before this check. With a missing room number or buddy value, the
        // activity keeps those fields but loads no items and sets up no pager.
        if ((this.activity.roomIdNo <= 0) || (TextUtils.isEmpty(this.activity.buddyCmn))) {
            return;
        }
        this.activity.snapItems = MessageValues.getInstance(this.activity.activity).selectMsgSnapData(this.activity.roomIdNo, this.activity.buddyCmn);
        Collections.sort(this.activity.snapItems, new SnapTimeComparator());

        this.activity.updateGridSize();
        long lastMsgSeq = this.activity.lastMsgSeq;
        int cnt = (this.activity.snapItems != null) ? this.activity.snapItems.size() : 0;
        // Ends at cnt when no item matches the requested line sequence
        int position = 0;
        // For items sorted with sequences 10, 20 and 30 and a LineSeq of 20, the loop stops at
        // position 1.
        for (; position < cnt; position++) {
            MsgSnapCollectActivity.SnapItem item = this.activity.snapItems.get(position);
            if ((item != null) && (item.msgSeq == lastMsgSeq)) {
                break;
            }
        }
        this.activity.setupPager(position);
    }

    public final MsgSnapCollectActivity activity;
}
