/*
 * Click handler for a row's add button: it opens the add-buddy dialog in the owning adapter's
 * context for the buddy id captured when the row was bound.
 */
package app.buddy.ui;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

import app.buddy3.BuddyUtil;

public final class AddBuddyClickListener implements View.OnClickListener {
    public final BuddyListAdapter owner;
    public final Buddy buddy;

    public AddBuddyClickListener(final BuddyListAdapter owner, final Buddy buddy) {
        this.owner = owner;
        this.buddy = buddy;
    }

    @Override
    public void onClick(final View view) {
        BuddyUtil.showAddBuddyDialog(this.owner.context, this.buddy.id);
    }
}
