/*
 * Main-thread handler made by BaseBuddyListActivity. Message 1 calls the activity's refreshList,
 * and every other message code is ignored.
 */
package app.buddy.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ListRefreshHandler extends Handler {
    public final BaseBuddyListActivity activity;

    public ListRefreshHandler(BaseBuddyListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.refreshList();
        }
    }
}
