/*
 * Callback reporting a buddy button click with group id, buddy and list position.
 */
package app.buddy;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

public interface BuddyButtonListener {

    void onBuddyButtonClick(int groupID, Buddy buddy, int position);

}
