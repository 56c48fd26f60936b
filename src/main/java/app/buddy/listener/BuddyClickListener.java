/*
 * Callback contract that reports a checked-state change either for a single buddy, with its
 * positions, or for a whole buddy group.
 */
package app.buddy.listener;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;

public interface BuddyClickListener {

    void OnBuddyClicked(boolean isChecked, int groupPosition, Buddy buddy, int buddyPosition);

    void OnBuddyGroupClicked(boolean isChecked, BuddyGroup group);
}
