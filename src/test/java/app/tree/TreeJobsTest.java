package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    @Test
    public void closeThenReopen() throws Exception {
        Intent open = new Intent(TreeJobs.app(), EllaVioCloseActivity.class).putExtra("TREE_ID", TreeJobs.TREE);
        EllaVioCloseActivity close = Robolectric.buildActivity(EllaVioCloseActivity.class, open).setup().get();
        close.findViewById(R.id.ellavio_close_btn).performClick();
        TreeJobs.waitFor("close answer", close::isFinishing);
        Intent next = shadowOf(close).getNextStartedActivity();
        assertEquals(EllaVioCloseCancelActivity.class.getName(), next.getComponent().getClassName());

        EllaVioCloseCancelActivity cancel = Robolectric.buildActivity(EllaVioCloseCancelActivity.class, next).setup().get();
        cancel.findViewById(R.id.ellavio_close_cancel_btn).performClick();
        TreeJobs.waitFor("reopen answer", () -> cancel.mAlertDialog != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(cancel.mAlertDialog);
    }

    @Test
    public void memberProfileModifyChecksThenSaves() throws Exception {
        TreeJobs.syncMembers();
        Intent open = new Intent(TreeJobs.app(), TreeMemberProfileModifyActivity.class)
                .putExtra("TREE_ID", TreeJobs.TREE).putExtra("CMN", "1001");
        TreeMemberProfileModifyActivity screen = Robolectric.buildActivity(TreeMemberProfileModifyActivity.class, open).setup().get();
        // letters in the telephone number stop the save on the screen
        screen.phoneEdit.setText("02-ab");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("전화번호는 20자 이하, 숫자만 입력 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.phoneEdit.setText("0212345678");
        screen.findViewById(R.id.btn_save).performClick();
        TreeJobs.waitFor("profile saved", screen::isFinishing);
        assertEquals(screen.getString(R.string.tree_member_modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("0212345678", TreeManager.getInstance(TreeJobs.app()).getTreeMember(TreeJobs.TREE, "1001").telephone);
    }
}
