package app.buddy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.net.UserPath;

/** J11: the buddy tab shows the server's groups, favourites and buddies; the title's search narrows them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyListJobTest {

    @Test
    public void tabListsBuddiesAndTitleSearchNarrowsThem() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        BuddyJobs.waitFor("rows", () -> BuddyJobs.shown(list).contains("Work\n"));
        String shown = BuddyJobs.shown(list);
        assertTrue(shown, shown.contains("Friends") && shown.contains("Bob Lee") && shown.contains("Carol Park"));

        list.titleLayout.getSearchBar().performClick();
        assertTrue(list.titleLayout.isSearchMode());
        // the title's icons move aside and the search field takes their place, right of the title
        BuddyJobs.waitFor("the search field", () -> {
            UserPath.frame(list);
            return list.titleLayout.getMotionLayout().getProgress() == 1f;
        });
        assertTrue(list.findViewById(R.id.tab_title).getRight() <= UserPath.seen(list.titleLayout.getEditText()).getLeft());
        UserPath.type(list.titleLayout.getEditText(), "Carol");
        BuddyJobs.waitFor("the search", () -> !BuddyJobs.shown(list).contains("Bob Lee") && BuddyJobs.shown(list).contains("Carol Park"));
        assertFalse(BuddyJobs.shown(list).contains("Friends"));
    }
}
