/*
 * Click handler for a BuddyRowAdapter row's undelete button. It forwards at most one click per
 * instance to the adapter's BuddyActionListener. The listener is read at click time, and getView
 * creates a fresh instance on each bind, which resets the flag.
 */
package app.buddy.listener;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

public final class UndeleteButtonClickListener implements View.OnClickListener {
    public final BuddyRowAdapter adapter;
    public final Buddy buddy;
    public boolean clicked;

    public UndeleteButtonClickListener(BuddyRowAdapter adapter, Buddy buddy) {
        this.adapter = adapter;
        this.buddy = buddy;
        this.clicked = false;
    }

    @Override
    public void onClick(View view) {
        // Only the first click is forwarded
        if (!this.clicked) {
            this.clicked = true;
            BuddyActionListener listener = this.adapter.listener;
            if (listener != null) {
                listener.onUndeleteButtonClick(view, this.buddy);
            }
        }
    }
}
