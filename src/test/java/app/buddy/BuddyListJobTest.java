package app.buddy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.net.UserPath;

/** The buddy tab shows the server's groups, favourites and buddies, a row's name on its line; the title's search narrows them, a miss says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyListJobTest {

    @Test
    public void tabListsBuddiesAndTitleSearchNarrowsThem() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        BuddyJobs.waitFor("rows", () -> BuddyJobs.shown(list).contains("Work\n"));
        String shown = BuddyJobs.shown(list);
        assertTrue(shown, shown.contains("Friends") && shown.contains("Bob Lee") && shown.contains("Carol Park"));
        View bob = BuddyJobs.row(list.listView, "Bob Lee");
        // one line a row: the picture beside the name, no check box outside edit mode
        UserPath.seen(bob.findViewById(R.id.name_view));
        int[] name = new int[2], picture = new int[2];
        bob.findViewById(R.id.name_view).getLocationOnScreen(name);
        bob.findViewById(R.id.buddy_profile_view).getLocationOnScreen(picture);
        assertTrue(name[0] >= picture[0] + bob.findViewById(R.id.buddy_profile_view).getWidth() && name[1] < picture[1] + bob.findViewById(R.id.buddy_profile_view).getHeight());
        assertFalse(bob.findViewById(R.id.chkFavoritesPerson).isShown());

        list.titleLayout.getSearchBar().performClick();
        assertTrue(list.titleLayout.isSearchMode());
        // the title's icons move aside and the search field takes their place, right of the title
        BuddyJobs.waitFor("the search field", () -> {
            UserPath.frame(list);
            return list.titleLayout.getMotionLayout().getProgress() == 1f;
        });
        assertTrue(list.findViewById(R.id.tab_title).getRight() <= UserPath.seen(list.titleLayout.getEditText()).getLeft());
        // the gift bag picture goes aside with the icons (it lay over the search field)
        assertTrue(list.giftView.getLeft() >= list.titleLayout.getEditText().getRight());
        UserPath.type(list.titleLayout.getEditText(), "Carol");
        BuddyJobs.waitFor("the search", () -> !BuddyJobs.shown(list).contains("Bob Lee") && BuddyJobs.shown(list).contains("Carol Park"));
        assertFalse(BuddyJobs.shown(list).contains("Friends"));
        UserPath.type(list.titleLayout.getEditText(), "Nobody");
        BuddyJobs.waitFor("the miss", () -> list.noResultView.isShown() && list.noResultView.getHeight() > 0);
        UserPath.seen(list.noResultView);
        // the X ends the search: its words go and the whole list shows again
        UserPath.seen(list.titleLayout.getCloseButton()).performClick();
        BuddyJobs.waitFor("the whole list", () -> !list.titleLayout.isSearchMode() && list.titleLayout.getEditText().length() == 0
                && BuddyJobs.shown(list).contains("Friends") && BuddyJobs.shown(list).contains("Bob Lee") && !list.noResultView.isShown());
    }
}
