/*
 * Loads the message list when the chat screen starts. It signals the activity's startup handler,
 * then either requests messages around lastLineSeq or reloads and scrolls. For rooms that are not
 * open, it posts a RoomMsgLoader to the main thread.
 */
package app.msg.ui;

import android.os.Handler;
import android.os.Looper;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class LoadMsgRunnable implements Runnable {
    public final MsgListActivity activity;

    public LoadMsgRunnable(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override
    public final void run() {

        MsgListActivity mg = this.activity;
        Handler uiHandler = mg.startupHandler;
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(1);
        }

        if (mg.lastLineSeq >= 0L) {
            // The load aims ten past the marked line, capped at the newest sequence. For example,
            // lastLineSeq 50 and mLastMsgSeq 55 give 60, which is capped to 55. An mLastMsgSeq of
            // 0 disables the cap.
            long selection = mg.lastLineSeq + 10L;
            long lastSeqLong = mg.mLastMsgSeq;
            if (lastSeqLong > 0L && selection > lastSeqLong) {
                selection = lastSeqLong;
            }

            if (mg.requestMsgAroundSeq(selection, "", MsgListActivity.contextOf(mg))) {
                // The mark line is set only when not searching and the sequence is positive; a
                // failed around-request falls back to a full reload.
                if (!mg.isSearching()) {
                    long temp = mg.lastLineSeq;
                    if (temp > 0L) {
                        mg.msgListAdapter.setMarkLineSeq(temp);
                    }
                }
            } else {
                mg.reloadMsgListAndScroll();
            }
        } else {
            mg.reloadMsgListAndScroll();
        }

        if (!mg.mRoomInfo.isOpenRoom) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new RoomMsgLoader(mg);
            handler.post(runnable);
        }
    }
}
