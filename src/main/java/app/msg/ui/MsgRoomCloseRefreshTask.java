/*
 * Runnable that tells the close-list activity's room adapter its data changed, so the list
 * redraws. Like any adapter change, it must run on the UI thread.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomCloseListActivity;

public final class MsgRoomCloseRefreshTask implements Runnable {
    public final MRoomCloseListActivity activity;

    public MsgRoomCloseRefreshTask(MRoomCloseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.roomAdapter.notifyDataSetChanged();
    }
}
