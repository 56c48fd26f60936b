/*
 * Runnable that, when run, calls updateConnectionBanner on the chat activity it was built with.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListReloadRunnable implements Runnable {
    public final MsgListActivity activity;

    public MsgListReloadRunnable(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MsgListActivity ma = this.activity;
        ma.updateConnectionBanner();
    }
}
