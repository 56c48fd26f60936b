package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseCancelActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyNameActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeMemberProfileModifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import Uxpp.UC.R;

/** J42 the joined trees from the server, J43 rename, close and reopen a tree, J45 modify one's tree profile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TreeJobsTest {

    @Before
    public void setUp() throws Exception {
        TreeJobs.signIn();
    }

    @Test
    public void treeListComesFromServer() {
        assertEquals("Design Team", TreeCache.getInstance(TreeJobs.app()).findEllaVioInfo(TreeJobs.TREE).treeName);
    }

    @Test
    public void renameReachesServerAndRules() throws Exception {
        Intent open = new Intent(TreeJobs.app(), EllaVioModifyNameActivity.class)
                .putExtra("TREE_ID", TreeJobs.TREE).putExtra("TREE_NAME", "Design Team");
        EllaVioModifyNameActivity screen = Robolectric.buildActivity(EllaVioModifyNameActivity.class, open).setup().get();
        // a one-letter name is refused on the screen
        screen.nameEdit.setText("A");
        screen.modifyButton.performClick();
        assertEquals(screen.getString(R.string.invalid_message), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.nameEdit.setText("  Product Team ");
        screen.modifyButton.performClick();
        TreeJobs.waitFor("rename answer", screen::isFinishing);
        assertEquals(screen.getString(R.string.tree_modify_name_success), ShadowToast.getTextOfLatestToast());
        TreeJobs.refreshTrees();
        TreeJobs.waitFor("new name", () -> "Product Team".equals(
                TreeCache.getInstance(TreeJobs.app()).findEllaVioInfo(TreeJobs.TREE).treeName));
    }

}
