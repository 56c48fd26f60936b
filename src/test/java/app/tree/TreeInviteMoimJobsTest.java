package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import Uxpp.UC.R;
import app.buddy2.MoimResponseHandler;
import app.tree.sort.MoimResult;
import kotlin.Unit;

/** J44 invite buddies into a tree, J47 the tree's moim rooms: list, bookmark, quit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TreeInviteMoimJobsTest {

    @Before
    public void setUp() throws Exception {
        TreeJobs.signIn();
    }

    @Test
    public void inviteSkipsMembersThenInvites() throws Exception {
        TreeJobs.syncMembers();
        Intent open = new Intent(TreeJobs.app(), EllaVioInviteSelectActivity.class).putExtra("INVITE_TREE_ID", TreeJobs.TREE);
        EllaVioInviteSelectActivity screen = Robolectric.buildActivity(EllaVioInviteSelectActivity.class, open).setup().get();
        // bob is already a member: nothing is sent
        ArrayList<Buddy> members = new ArrayList<>();
        members.add(new Buddy(2, "bob@drabenia.com", "1002", "Bob Lee"));
        assertFalse(EllaVioInviteSelectActivity.inviteBuddies(screen, members));
        assertEquals(screen.getString(R.string.tree_invite_selected_is_empty), ShadowToast.getTextOfLatestToast());

        ArrayList<Buddy> dave = new ArrayList<>();
        dave.add(new Buddy(2, "dave@drabenia.com", "1004", "Dave Choi"));
        assertTrue(EllaVioInviteSelectActivity.inviteBuddies(screen, dave));
        TreeJobs.waitFor("invite answer", screen::isFinishing);
    }

    @Test
    public void moimListBookmarkQuit() throws Exception {
        MoimResponseHandler moims = new MoimResponseHandler();
        MoimResult[] got = new MoimResult[1];
        moims.requestWGET_GET_MOIM_LIST(TreeJobs.TREE, r -> { got[0] = (MoimResult) r; return Unit.INSTANCE; });
        TreeJobs.waitFor("moim list", () -> got[0] != null);
        assertEquals(100, got[0].responseCode);
        MoimInfo moim = ((ArrayList<MoimInfo>) got[0].data).get(0);
        assertEquals("Design Team", moim.getMoimName());

        got[0] = null;
        moims.requestWGET_GET_MOIM_BOOKMARK(TreeJobs.TREE, moim.getMoimId(), 1, r -> { got[0] = (MoimResult) r; return Unit.INSTANCE; });
        TreeJobs.waitFor("bookmark", () -> got[0] != null);
        assertEquals(100, got[0].responseCode);

        got[0] = null;
        moims.requestWGET_GET_MOIM_QUIT(TreeJobs.TREE, moim.getMoimId(), r -> { got[0] = (MoimResult) r; return Unit.INSTANCE; });
        TreeJobs.waitFor("quit", () -> got[0] != null);
        assertEquals(100, got[0].responseCode);
    }
}
