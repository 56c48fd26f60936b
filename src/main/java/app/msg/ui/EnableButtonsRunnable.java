/*
 * Runnable that sets both the activity's mAboveButton and its leftActionButton clickable, so the
 * re-enable happens whenever and wherever the runnable is run.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class EnableButtonsRunnable implements Runnable {
    public final MsgListActivity activity;

    public EnableButtonsRunnable(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mAboveButton.setClickable(true);
        this.activity.leftActionButton.setClickable(true);
    }
}
