/*
 * Click handler for the buddy search screen: action 0 runs BuddySearchActivity.searchBuddy, and
 * any other action value opens its invite dialog, both with the stored activity.
 */
package app.buddy.invite;

import android.view.View;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final BuddySearchActivity activity;
    public final int action;

    public SearchClickListener(BuddySearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BuddySearchActivity.searchBuddy(activity);
                break;
            default:
                BuddySearchActivity.showInviteDialog(activity);
                break;
        }
    }
}
