package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyBlockActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy3.BuddyManager;
import app.net.UserPath;
import standin.StoreProbe;

/** A buddy row's menu blocks, hides or marks a favourite; the block screen of the friend settings unblocks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyBlockJobTest {

    @Test
    public void blockedFromTheRowMenuLeavesTheListUntilUnblocked() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        BuddyJobs.rowMenu(list.listView, "Carol Park", list.getString(R.string.buddy_menu_delete));
        // The server's flag for alice's entry turns 'B' before the list is checked, so the removal
        // reflects the server's answer.
        BuddyJobs.waitFor("carol blocked", () -> StoreProbe.flag(BuddyJobs.server, "alice", "p!821011110003") == 'B');
        BuddyJobs.waitFor("carol off the list", () -> !BuddyJobs.shown(list).contains("Carol Park"));

        // settings tab → settings → friends → blocked friends
        MainSettingActivity settings = UserPath.tab(BuddyJobs.main, 4);
        // Child 1 of the settings menu is taken by position, so reordering that menu sends the tap
        // elsewhere.
        ConfigSettingActivity hub = UserPath.tap(BuddyJobs.main, ((LinearLayout) settings.findViewById(R.id.setting_menu_list)).getChildAt(1));
        BuddySettingActivity friends = UserPath.tap(hub, hub.findViewById(R.id.setting_friend));
        BuddyBlockActivity blocked = UserPath.tap(friends, friends.findViewById(R.id.buddy_block_setting));
        ListView rows = blocked.findViewById(R.id.buddy_block_list);
        // Carol's row on the blocked screen has its own block button. The unblock is confirmed
        // when the adapter empties.
        UserPath.seen(BuddyJobs.row(rows, "Carol Park").findViewById(R.id.block_button)).performClick();
        BuddyJobs.waitFor("the unblock", () -> blocked.blockAdapter.getCount() == 0);
        // Unblocking returns the flag to 'L', the same value an accepted request gets in the
        // request test.
        assertEquals('L', StoreProbe.flag(BuddyJobs.server, "alice", "p!821011110003"));
    }

    @Test
    public void hiddenFromTheRowMenuLeavesTheList() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        BuddyJobs.rowMenu(list.listView, "Carol Park", list.getString(R.string.buddy_reset_hide));
        // Hiding stores 'N', not the 'B' that blocking stores.
        BuddyJobs.waitFor("carol hidden", () -> StoreProbe.flag(BuddyJobs.server, "alice", "p!821011110003") == 'N');
        BuddyJobs.waitFor("carol off the list", () -> !BuddyJobs.shown(list).contains("Carol Park"));
        // Bob still shows, so the hide removed only Carol rather than clearing the list.
        assertTrue(BuddyJobs.shown(list).contains("Bob Lee"));
    }

    @Test
    public void favouriteFromTheRowMenuJoinsTheFavourites() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        // Precondition: Carol is not a favourite yet, so the wait below proves the menu item
        // changed her.
        assertFalse(BuddyManager.getInstance(list).getBuddyByID("p!821011110003@drabenia.com").isFavorite);
        BuddyJobs.rowMenu(list.listView, "Carol Park", list.getString(R.string.buddy_bookmark));
        BuddyJobs.waitFor("carol a favourite", () -> BuddyManager.getInstance(list).getBuddyByID("p!821011110003@drabenia.com").isFavorite);
        // listed twice: in the favourites and in her group
        BuddyJobs.waitFor("carol in the favourites", () -> BuddyJobs.shown(list).split("Carol Park", -1).length == 3);
    }
}
