/*
 * Clears the activity's dialog-showing flag. Only while search mode is on does it also dismiss the
 * secret-room dialog, with the flag false.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListResumeTask implements Runnable {
    public final MsgListActivity activity;

    public MsgListResumeTask(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final MsgListActivity activity = this.activity;
        activity.mIsDialogShowing = false;
        if (activity.isSearchMode) {
            activity.dismissSecretRoomDialog(false);
        }
    }
}
