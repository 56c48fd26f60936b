package app.tree;

import static org.junit.Assert.assertEquals;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import app.buddy2.MoimResponseHandler;
import app.tree.sort.MoimResult;
import kotlin.Unit;

/** J47 the tree's moim rooms: list, bookmark, quit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TreeInviteMoimJobsTest {

    @Before
    public void setUp() throws Exception {
        TreeJobs.signIn();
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
