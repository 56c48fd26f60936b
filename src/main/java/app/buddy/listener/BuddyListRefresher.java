/*
 * Redraws a BuddyListEditActivity's adapter and then shows or hides its empty view depending on
 * whether the adapter is empty. It does nothing while the adapter is null.
 */
package app.buddy.listener;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListAdapter;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;

public final class BuddyListRefresher implements Runnable {
    public final BuddyListEditActivity activity;

    public BuddyListRefresher(BuddyListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BuddyListEditActivity activity = this.activity;
        BuddyListAdapter adapter = activity.buddyAdapter;
        if (adapter != null) {
            // The notify comes first so that isEmpty reflects the refreshed data.
            adapter.notifyDataSetChanged();
            activity.updateEmptyView(activity.buddyAdapter.isEmpty());
        }
    }
}
