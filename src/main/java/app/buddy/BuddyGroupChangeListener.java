/*
 * Callbacks a group header row raises when its check box is toggled, when expand or collapse is
 * asked for, and when a group's menu should open.
 */
package app.buddy;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;

public interface BuddyGroupChangeListener {

    void onBuddyGroupCheckChanged(View view, BuddyGroup group, int position, boolean checked);
    void onBuddyGroupLayoutChanged(View view, BuddyGroup group, int position, boolean expanded);

    void openGroupMenu(View view, BuddyGroup group);

}
