/*
 * Runnable that jumps the message list to a searched date. It converts the date through
 * MessageValues, loads the list from that time, and then looks for lastLineSeq in it. A hit resets
 * the search animation, scrolls there and marks the position. A miss resets lastLineSeq and then
 * either shows a network error toast while searching or reloads and scrolls. The search progress
 * dialog is closed in both cases.
 */
package app.msg.ui;

import android.content.Context;

import app.message.MessageValues;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class SearchJumpRunnable implements Runnable {
    public final Context context;
    public final int searchType;
    public final long msgDate;
    public final String roomId;
    public final MsgListActivity activity;

    public SearchJumpRunnable(MsgListActivity activity, Context context, int searchType, long msgDate, String roomId) {
        this.activity = activity;
        this.context = context;
        this.searchType = searchType;
        this.msgDate = msgDate;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        final long calTime = MessageValues.getInstance(this.context).selectMsgDateUTC(this.searchType, this.msgDate);
        this.activity.loadMsgListData(calTime, this.roomId);

        int findSeq = this.activity.findIndexOfSeq(this.activity.lastLineSeq, -1L, false);
        // findIndexOfSeq returns -1 when the sequence is not in the loaded list.
        if (findSeq != -1) {
            this.activity.msgListAdapter.initSearchingAnimation();
            // The scroll target counts from the end of the list: with 30 messages and findSeq 5,
            // it scrolls to 25.
            this.activity.scrollToMessage(this.activity.msgList.size() - findSeq, 2);
            this.activity.msgListAdapter.setSearchingPosition(findSeq);

        } else {
            this.activity.lastLineSeq = -1L;
            if(this.activity.isSearching() == true) {
                this.activity.showNetworkErrorToast();
            } else {
                this.activity.reloadMsgListAndScroll();
            }
        }
        this.activity.closeMsgSearchProgressDialog();
    }
}
