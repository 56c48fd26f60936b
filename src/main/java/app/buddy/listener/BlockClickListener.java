/*
 * Click handler for a BlockedBuddyAdapter row's button. It forwards at most one click per instance
 * to the adapter's BlockButtonListener. The listener is read at click time, so one set after
 * binding still gets the click, and getView creates a fresh instance per bind.
 */
package app.buddy.listener;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

public final class BlockClickListener implements View.OnClickListener {
    public final BlockedBuddyAdapter adapter;
    public final Buddy buddy;
    public boolean clicked;

    public BlockClickListener(BlockedBuddyAdapter adapter, Buddy buddy) {
        this.adapter = adapter;
        this.buddy = buddy;
        this.clicked = false;
    }

    @Override
    public void onClick(View view) {
        // Only the first click is forwarded
        if (!this.clicked) {
            this.clicked = true;
            BlockButtonListener listener = this.adapter.listener;
            if (listener != null) {
                listener.onBlockButtonClicked(view, this.buddy);
            }
        }
    }
}
