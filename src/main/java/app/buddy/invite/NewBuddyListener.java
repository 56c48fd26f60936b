/*
 * Callback that receives a BaseBuddy when a new buddy is added.
 */
package app.buddy.invite;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;

public interface NewBuddyListener {
    public void onAddNewBuddy(BaseBuddy buddy);
}
