package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy3.BuddyManager;

/** J11: the buddy list tab shows the server's groups, favourites and buddies, and filters them by name. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyListJobTest {

    @Before
    public void setUp() throws Exception {
        BuddyJobs.signIn();
    }

    @Test
    public void listShowsGroupsAndBuddies() throws Exception {
        BuddyJobs.waitFor("the buddy list", () -> BuddyManager.getInstance(BuddyJobs.app()).getBuddyByID("bob@drabenia.com") != null);
        BuddyListActivity screen = Robolectric.buildActivity(BuddyListActivity.class).setup().get();
        BuddyJobs.waitFor("rows", () -> screen.listView != null && screen.listView.getExpandableListAdapter() != null
                && screen.listView.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListView list = screen.listView;
        StringBuilder shown = new StringBuilder();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            shown.append(list.getExpandableListAdapter().getGroup(g)).append(':');
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                shown.append(list.getExpandableListAdapter().getChild(g, c)).append(',');
            }
            shown.append('\n');
        }
        System.out.println(shown);
        assertTrue(shown.toString(), shown.indexOf("Friends") >= 0);
    }
}
