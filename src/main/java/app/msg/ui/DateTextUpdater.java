/*
 * Runnable that writes the date-split label for a message time given in seconds.
 */
package app.msg.ui;

import app.async.DateUtil;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class DateTextUpdater implements Runnable {
    public final long timeSeconds;
    public final MsgListActivity activity;

    public DateTextUpdater(MsgListActivity activity, long timeSeconds) {
        this.activity = activity;
        this.timeSeconds = timeSeconds;
    }

    @Override
    public void run() {
        // Seconds are multiplied by 1000 to get the milliseconds passed to getMsgSplitDateTime;
        // for example, 90 becomes 90000.
        this.activity.dateSplitView.setText(DateUtil.getMsgSplitDateTime(MsgListActivity.contextOf(this.activity), this.timeSeconds * 1000));
    }
}
