package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.buddy3.BuddyManager;

/** J12: a group made from the buddy list's menu reaches the server; a blank or taken name is refused first. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyGroupJobTest {
    BuddyListActivity screen;

    @Before
    public void setUp() throws Exception {
        BuddyJobs.signIn();
        screen = Robolectric.buildActivity(BuddyListActivity.class).setup().get();
    }

    void newGroup(String name) {
        screen.onPopupMenuItemClick(new RoboMenuItem(R.id.new_group));
        ((EditText) screen.mAlertDialog.findViewById(R.id.et_new_group)).setText(name);
        screen.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newGroupFromTheMenuReachesTheServer() throws Exception {
        newGroup(" ");
        assertEquals(screen.getString(R.string.buddy_create_group_empty_name_error), ShadowToast.getTextOfLatestToast());
        newGroup("Friends");
        assertEquals(screen.getString(R.string.buddy_group_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.mAlertDialog.isShowing());
        newGroup("Family");
        BuddyJobs.waitFor("the new group", () -> BuddyManager.getInstance(screen).isGroupName("Family"));
    }
}
