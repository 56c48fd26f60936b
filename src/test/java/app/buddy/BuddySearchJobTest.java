package app.buddy;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** J13: a user searched by ID is asked to be a buddy, into the group the user picks; a buddy already added is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddySearchJobTest {

    /** The add-buddy search screen with the typed text searched. */
    static BuddySearchActivity search(String typed) throws Exception {
        BuddyJobs.signIn();
        BuddySearchActivity screen = Robolectric.buildActivity(BuddySearchActivity.class).setup().get();
        screen.searchInput.setText(typed);
        screen.searchButton.performClick();
        return screen;
    }

    @Test
    public void searchFindsAndAddsABuddy() throws Exception {
        BuddySearchActivity screen = search("bob");
        BuddyJobs.waitFor("the search result", () -> screen.buddyAdapter.getItemCount() == 1);
        // bob is already alice's buddy: refused with an alert, nothing sent
        screen.requestAddBuddy(screen.buddyList.get(0));
        assertEquals(screen.getString(2131953637),
                ((TextView) screen.mAlertDialog.findViewById(android.R.id.message)).getText().toString());
        screen.searchInput.setText("dave");
        screen.searchButton.performClick();
        BuddyJobs.waitFor("the search result", () -> screen.buddyList.get(0).id.startsWith("dave"));
        screen.requestAddBuddy(screen.buddyList.get(0));
        // alice has two groups: the app asks which one
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BuddyJobs.waitFor("the request", () -> screen.buddyList.get(0).requestFriend);
    }
}
