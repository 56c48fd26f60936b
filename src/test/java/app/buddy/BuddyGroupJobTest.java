/*
 * Exercises making, renaming and member-editing of groups from alice's buddy list. newGroup
 * replays the user's sequence: title menu, new-group popup item, typing the name in the dialog,
 * then OK. It is reused with different names to reach each validation outcome. Results are read
 * from the latest toast, the dialog's state, BuddyManager's group names and the list's rendered
 * text.
 */
package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.buddy3.BuddyManager;
import app.net.UserPath;

/** Groups made from the title's menu and renamed from a group's menu reach the server and the list; the members editor lists the buddies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyGroupJobTest {

    /**
     * Types into list.mAlertDialog, so the dialog must be the one this popup item opened. After a
     * rejected name it is still showing and gets reused.
     */
    static void newGroup(BuddyListActivity list, String name) {
        list.titleLayout.getOption02Button().performClick();
        BuddyJobs.popupItem(R.id.new_group);
        UserPath.type(list.mAlertDialog.findViewById(R.id.et_new_group), name);
        list.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newGroupFromTheTitleMenuReachesTheServer() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        // A name of one space gets the empty-name toast, so whitespace alone counts as empty.
        newGroup(list, " ");
        assertEquals(list.getString(R.string.buddy_create_group_empty_name_error), ShadowToast.getTextOfLatestToast());
        newGroup(list, "Friends");
        // "Friends" already exists, so it is refused and the dialog stays open for another try.
        assertEquals(list.getString(R.string.buddy_group_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(list.mAlertDialog.isShowing());
        newGroup(list, "Family");
        // Only the unique name reaches BuddyManager; the wait covers the server round trip.
        BuddyJobs.waitFor("the new group", () -> BuddyManager.getInstance(list).isGroupName("Family"));
    }

    @Test
    public void groupRenamedFromItsMenuIsListedUnderItsNewName() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        // The group's header row is found by its text, and its menu button opens the popup.
        BuddyJobs.row(list.listView, "Work").findViewById(R.id.menu_button).performClick();
        BuddyJobs.popupItem(R.id.buddy_detail_change_group_name);
        UserPath.type(UserPath.seen(list.mAlertDialog.findViewById(R.id.et_new_group)), "Office");
        list.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // texts() ends each TextView with a newline, so "Office\n" matches a text that ends with
        // the name.
        BuddyJobs.waitFor("the new name listed", () -> BuddyJobs.shown(list).contains("Office\n"));
        assertTrue(!BuddyJobs.shown(list).contains("Work\n"));
    }

    @Test
    public void membersEditorListsTheBuddiesBelowTheSelection() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        BuddyJobs.row(list.listView, "Friends").findViewById(R.id.menu_button).performClick();
        // The literal title ties this check to the default-locale strings.
        assertEquals("Edit members", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.buddy_detail_change_member).getTitle().toString());
        BuddyJobs.popupItem(R.id.buddy_detail_change_member);
        BuddyListEditActivity edit = UserPath.next(BuddyJobs.main);
        assertEquals("Edit group members", ((TextView) UserPath.seen(edit.findViewById(R.id.title_text_above))).getText().toString());
        View listView = edit.findViewById(R.id.buddy_list_edit_list);
        // Requiring a height ensures the list has been laid out before its rows are read.
        BuddyJobs.waitFor("the editor's list", () -> listView.getHeight() > 0 && BuddyJobs.texts(listView).contains("Bob Lee"));
    }
}
