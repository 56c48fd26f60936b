package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileChangeCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy.profile.ProfileInfoDialog;
import app.net.UserPath;
import app.prefs.SettingsManager;
import standin.StoreProbe;

/** A tap on a buddy row's profile image opens the buddy's profile popup; its chat button opens the 1:1 room; an alias set from it is kept and listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyProfileJobTest {

    /** The profile popup a tap on the row's profile image opens. */
    static ProfileInfoDialog popup(BuddyListActivity list, String name) throws InterruptedException {
        BuddyJobs.row(list.listView, name).findViewById(R.id.buddy_profile_view).performClick();
        BuddyJobs.waitFor("the popup", () -> ProfileInfoDialog.getInstance() != null && ProfileInfoDialog.getInstance().getView() != null
                && BuddyJobs.texts(ProfileInfoDialog.getInstance().getView()).contains(name));
        return ProfileInfoDialog.getInstance();
    }

    @Test
    public void profilePopupShowsTheBuddyAndItsChatButtonOpensTheRoom() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        View popup = popup(list, "Bob Lee").getView();
        View chat = UserPath.seen(popup.findViewById(R.id.chatButton));
        // a buddy's popup offers no accept or decline: those are a request's
        assertFalse(popup.findViewById(R.id.acceptButton).isShown());
        assertTrue(BuddyJobs.texts(chat).contains(list.getString(R.string.profile_chat_button)));
        MsgListActivity room = UserPath.tap(BuddyJobs.main, chat);
        assertEquals(MsgListActivity.class, room.getClass());
    }

    @Test
    public void aliasSetFromTheProfileIsSavedAndListed() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        // the list's second line shows each buddy's alias (comment)
        SettingsManager.getInstance(BuddyJobs.app()).setPrefFriendListViewTextMode(BuddyJobs.app(), 4);
        ProfileChangeCommentActivity edit = UserPath.tap(BuddyJobs.main, popup(list, "Bob Lee").commentText);
        UserPath.type(edit.commentEditText, "Bobby");
        edit.saveButton.performClick();
        BuddyJobs.waitFor("the saved alias", edit::isFinishing);
        assertEquals("Bobby", StoreProbe.alias(BuddyJobs.server, "alice", "bob"));
        BuddyJobs.waitFor("the alias listed", () -> BuddyJobs.shown(list).contains("Bobby"));
    }
}
