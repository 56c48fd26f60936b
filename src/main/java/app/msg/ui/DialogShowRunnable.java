/*
 * Runnable that shows the activity's progress dialog if one exists; a null dialog makes it do
 * nothing.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class DialogShowRunnable implements Runnable {
    public final MsgListActivity activity;

    public DialogShowRunnable(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.show();
        }
    }
}
