package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInvokeActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/** The title's add-buddy screen: a user searched by ID, a recommended user and another ID's buddies, each added and listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddySearchJobTest {
    static BuddyListActivity list;

    /** The add-buddy screen's search page with the typed text searched. */
    static BuddySearchActivity search(String typed) throws Exception {
        list = BuddyJobs.signIn();
        BuddySearchActivity screen = BuddyJobs.addBuddyPage(list, 1);
        UserPath.type(screen.searchInput, typed);
        UserPath.seen(screen.searchButton).performClick();
        return screen;
    }

    /** A tap on the add button of the search result's first row. */
    static void addFirst(BuddySearchActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.buddy_search_list);
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 320, rows.getMeasuredHeight());
        UserPath.seen(rows.getChildAt(0).findViewById(R.id.add_button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFindsAndAddsABuddy() throws Exception {
        BuddySearchActivity screen = search("bob");
        BuddyJobs.waitFor("the search result", () -> screen.buddyAdapter.getItemCount() == 1);
        // bob is already alice's buddy: refused with an alert, nothing sent
        addFirst(screen);
        View bob = ((RecyclerView) screen.findViewById(R.id.buddy_search_list)).getChildAt(0);
        assertEquals("Bob Lee", ((TextView) UserPath.seen(bob.findViewById(R.id.name_view))).getText().toString());
        assertFalse(bob.findViewById(R.id.photo_view).isShown());
        assertEquals(screen.getString(2131953637),
                NetJobs.message(screen.mAlertDialog));
        screen.mAlertDialog.dismiss();
        UserPath.type(screen.searchInput, "dave");
        screen.searchButton.performClick();
        BuddyJobs.waitFor("the search result", () -> screen.buddyList.get(0).id.startsWith("dave"));
        addFirst(screen);
        // alice has several groups: the app asks which one
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BuddyJobs.waitFor("the request", () -> screen.buddyList.get(0).requestFriend);
        assertEquals('L', StoreProbe.flag(BuddyJobs.server, "alice", "dave"));
        // The new buddy is listed on the buddy tab without a refresh
        BuddyJobs.waitFor("dave listed", () -> BuddyJobs.shown(list).contains("Dave Choi"));
    }

    @Test
    public void recommendedUserIsAddedAndListed() throws Exception {
        list = BuddyJobs.signIn();
        BuddyRecommendActivity screen = BuddyJobs.addBuddyPage(list, 0);
        // dave lists alice as his buddy: he is recommended to her
        ExpandableListView rows = screen.findViewById(R.id.listView);
        // the page shows no add button on its rows: a long press on the row offers the add
        BuddyJobs.rowMenu(rows, "Dave Choi", screen.getString(2131953634));
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        BuddyJobs.waitFor("dave added", () -> StoreProbe.flag(BuddyJobs.server, "alice", "dave") == 'L');
        BuddyJobs.waitFor("dave listed", () -> BuddyJobs.shown(list).contains("Dave Choi"));
    }

    @Test
    public void anotherIdsBuddiesAreListed() throws Exception {
        list = BuddyJobs.signIn();
        BuddyInvokeActivity screen = BuddyJobs.addBuddyPage(list, 2);
        UserPath.type(screen.firstInput, "dave");
        UserPath.type(screen.secondInput, "dave123");
        assertTrue(screen.submitButton.isEnabled());
        UserPath.seen(screen.submitButton).performClick();
        BuddyJobs.waitFor("dave's buddies", () -> screen.fetchedBuddies != null);
        ExpandableListView rows = screen.findViewById(R.id.friend_list);
        BuddyJobs.row(rows, "Alice Kim");
    }
}
