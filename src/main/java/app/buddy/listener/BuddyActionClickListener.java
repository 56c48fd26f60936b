/*
 * Holds one buddy row's context for an options dialog. When the user picks an item, it passes that
 * context and the chosen index to the activity's static option handler.
 */
package app.buddy.listener;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import java.util.ArrayList;

public final class BuddyActionClickListener implements DialogInterface.OnClickListener {
    public final BuddyListActivity activity;
    public final ArrayList items;
    public final int position;
    public final Buddy buddy;

    /**
     * All four values are fixed when the dialog is built. The list is kept by reference, so later
     * changes to it are still seen.
     */
    public BuddyActionClickListener(BuddyListActivity buddyListActivity, ArrayList arrayList, int position, Buddy buddy) {
        this.activity = buddyListActivity;
        this.items = arrayList;
        this.position = position;
        this.buddy = buddy;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Buddy buddy = this.buddy;
        ArrayList items = this.items;
        // which is the index of the chosen dialog item, passed through unchanged.
        BuddyListActivity.onBuddyOptionSelected(activity, items, position, buddy, which);
    }
}
