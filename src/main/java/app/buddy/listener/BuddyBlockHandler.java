package app.buddy.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.drabenia.android.brarinor.uc3.buddy.BuddyBlockActivity;

import java.util.ArrayList;

/**
 * Runs on the given looper. Message 1 brings the blocked-buddy screen in line with
 * activity.blockBuddies.
 */
public final class BuddyBlockHandler extends Handler {
    public final BuddyBlockActivity activity;

    public BuddyBlockHandler(BuddyBlockActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // All other message codes are ignored.
        if (msg.what == 1) {
            // Show the empty view when there are no blocked buddies, the list otherwise
            if (this.activity.blockBuddies == null || this.activity.blockBuddies.size() == 0) {
                // A null or empty list clears the adapter. It then shows the empty view and hides
                // the info text.
                this.activity.blockAdapter.setData(null);
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.infoText.setVisibility(View.GONE);
            } else if (this.activity.blockBuddies != null && this.activity.blockBuddies.size() > 0) {
                this.activity.blockAdapter.setData(this.activity.blockBuddies);
                this.activity.emptyView.setVisibility(View.GONE);
                this.activity.infoText.setVisibility(View.VISIBLE);
            }
        }
    }
}
