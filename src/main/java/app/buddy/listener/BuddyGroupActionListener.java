/*
 * Callbacks a buddy list passes to its host: group expand changes flagged by whether the user
 * caused them, group menu requests, and gift display requests.
 */
package app.buddy.listener;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;

public interface BuddyGroupActionListener {

    void onGroupExpandChanged(int groupPosition, boolean isExpanded, boolean byUser);

    void onGroupMenu(View view, BuddyGroup group);

    void onOpenGiftShow(View view, BuddyGroup group, Buddy buddy);
}
