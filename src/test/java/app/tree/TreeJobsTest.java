/*
 * Drives the trees tab as alice, who is T1's admin, under Robolectric with a paused main looper.
 * Before each test, setUp resets the server state and empties the tree caches through
 * TreeJobs.signIn, so no test sees another's rename, close or admin change. Each test reaches the
 * tab, then taps row menus, dialogs, the close sheet and the org chart as a user would. Replies
 * arrive from the network, so the tests poll with TreeJobs.waitFor before asserting. Results are
 * checked on screen, in TreeCache, or, for the admin change, on the server through a second socket
 * logged in as bob.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyAdminActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeMemberProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.util.Arrays;
import java.util.stream.Collectors;

import app.ellavio.TreeItemHolder;
import app.net.UserPath;
import app.tree.sort.TreeMemberNode;

/** The trees tab and the org chart; rename, close and reopen, change admin from the row's menu; a member's profile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TreeJobsTest {

    @Before
    public void setUp() throws Exception {
        TreeJobs.signIn();
    }

    @Test
    public void orgChartShowsTheDepartmentAndItsMembersAndAMembersProfile() throws Exception {
        // treesTab returns only once T1's row is bound, so row(tab, TREE) below is non-null.
        EllaVioMainActivity tab = TreeJobs.treesTab();
        assertEquals("Design Team", TreeJobs.row(tab, TreeJobs.TREE).binding.textTitle.getText().toString());
        // The admin mark must be shown as well as read "Admin", since alice administers T1.
        assertEquals("Admin", UserPath.seen(TreeJobs.row(tab, TreeJobs.TREE).binding.textMaster).getText().toString());

        TreeActivity chart = UserPath.tap(tab, tab.findViewById(R.id.button_option04));
        // chartRow matches on the displayed name across member and department holders, so this
        // finds the department row "Product" by the same means as the member rows.
        assertNotNull(TreeJobs.chartRow(chart.treeListFragment, "Product"));
        assertNotNull(TreeJobs.chartRow(chart.treeListFragment, "Alice Kim"));
        TreeItemHolder bob = (TreeItemHolder) TreeJobs.chartRow(chart.treeListFragment, "Bob Lee");
        UserPath.seen(bob.nameText);
        // Tapping bob's whole row, not only his name, opens his profile screen.
        TreeMemberProfileActivity profile = UserPath.tap(chart, bob.itemView);
        assertEquals("Bob Lee", UserPath.seen((TextView) profile.findViewById(R.id.textViewName)).getText().toString());
        UserPath.seen(profile.findViewById(R.id.btnBack));
    }

    @Test
    public void orgChartSearchWithTwoSpacesFindsOnlyTheNamedMember() throws Exception {
        EllaVioMainActivity tab = TreeJobs.treesTab();
        TreeActivity chart = UserPath.tap(tab, tab.findViewById(R.id.button_option04));
        // Waiting for a member row first makes sure the chart's list is loaded before the search
        // text filters it.
        TreeJobs.chartRow(chart.treeListFragment, "Alice Kim");
        UserPath.type(chart.treeListFragment.searchEditText, "Bob  Lee");
        // Group nodes are dropped before comparing, so departments kept by the filter don't count;
        // of the members, only "Bob Lee" may remain even though the query has two spaces.
        assertEquals(Arrays.asList("Bob Lee"), chart.treeListFragment.treeAdapter.filteredItems.stream().filter(node -> !node.isGroup())
                .map(node -> ((TreeMemberNode) node).treeMember.name).collect(Collectors.toList()));
    }

    @Test
    public void renameFromTheRowsMenuChecksTheNameThenReachesTheServer() throws Exception {
        EllaVioMainActivity tab = TreeJobs.treesTab();
        // The menu item is picked by its string resource, so the test follows the app's own
        // wording.
        TreeJobs.menu(tab, tab.getString(R.string.modify_team_room_name));
        // a one-letter name is refused
        UserPath.type(TreeJobs.dialog().findViewById(R.id.ellaVio_rename), "A");
        // With "A" the dialog's OK shows the invalid_message toast instead of sending the rename.
        TreeJobs.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(tab.getString(R.string.invalid_message), ShadowToast.getTextOfLatestToast());

        TreeJobs.menu(tab, tab.getString(R.string.modify_team_room_name));
        // Leading, trailing and inner spaces: the row and cache are expected to read "Product
        // Team", trimmed at both ends.
        UserPath.type(TreeJobs.dialog().findViewById(R.id.ellaVio_rename), "  Product Team ");
        TreeJobs.tap(DialogInterface.BUTTON_POSITIVE);
        TreeJobs.waitFor("the new name on the row", () -> TreeJobs.row(tab, TreeJobs.TREE) != null
                && "Product Team".equals(TreeJobs.row(tab, TreeJobs.TREE).binding.textTitle.getText().toString()));
        // The cached tree info must carry the new name too, not only the row's text.
        assertEquals("Product Team", TreeCache.getInstance(TreeJobs.app()).findEllaVioInfo(TreeJobs.TREE).treeName);
    }

    @Test
    public void closeThenReopenFromTheRowsMenu() throws Exception {
        EllaVioMainActivity tab = TreeJobs.treesTab();
        TreeJobs.menu(tab, tab.getString(R.string.team_room_bottom_ban));
        // The close sheet is found by its fragment tag; a null here means the menu item opened
        // something else.
        EllaVioCloseBottomSheet sheet = (EllaVioCloseBottomSheet) tab.getSupportFragmentManager().findFragmentByTag("EllaVioCloseBottomSheet");
        UserPath.seen(sheet.binding.layoutEllavioClose.textEllavioCloseDesc01);
        UserPath.seen(sheet.binding.buttonCancel);
        UserPath.seen(sheet.binding.buttonOk).performClick();
        // the server keeps the close date and the sheet turns to reopening
        TreeJobs.waitFor("the close date", () -> Integer.valueOf(2).equals(sheet.getViewModel().getEllaVioFlag().getValue()));
        assertEquals(View.VISIBLE, sheet.binding.layoutEllavioCloseCancel.getRoot().getVisibility());

        // The same OK button now reopens the tree, because the sheet switched to its reopen layout
        // above.
        sheet.binding.buttonOk.performClick();
        TreeJobs.waitFor("the reopen answer", () -> sheet.getAlertDialog() != null && sheet.getAlertDialog().isShowing());
        assertEquals(tab.getString(R.string.ellavio_delete_close_succes), TreeJobs.message());
    }

    @Test
    public void changeAdminFromTheRowsMenuMakesBobAdmin() throws Exception {
        EllaVioMainActivity tab = TreeJobs.treesTab();
        TreeJobs.menu(tab, tab.getString(R.string.change_owner));
        EllaVioModifyAdminActivity screen = UserPath.next(tab);
        TreeItemHolder bob = (TreeItemHolder) TreeJobs.chartRow(screen.treeListFragment, "Bob Lee");
        // no member picked: the screen asks for one
        screen.treeListFragment.footerLayout.button.performClick();
        assertEquals(screen.getString(R.string.tree_admin_change_select_other_admin), ShadowToast.getTextOfLatestToast());

        UserPath.seen(bob.nameText);
        bob.checkImage.performClick();
        // the confirm button spans the screen's foot
        assertEquals(screen.treeListFragment.footerLayout.getWidth(), UserPath.seen(screen.treeListFragment.footerLayout.button).getWidth());
        screen.treeListFragment.footerLayout.button.performClick();
        // The confirmation names the picked member, "Bob Lee", through the tree_admin_change_info
        // format.
        assertEquals(screen.getString(R.string.tree_admin_change_info, "Bob Lee"), TreeJobs.message());
        TreeJobs.tap(DialogInterface.BUTTON_POSITIVE);
        // The screen finishes once the change is done, which is the signal to query the server.
        TreeJobs.waitFor("the admin change", screen::isFinishing);
        try (Socket other = TreeJobs.bob()) {
            // Asked through bob's own socket, the server's record is checked rather than alice's
            // cache; wget skips any pushes until the GET_TREE_INFO reply.
            assertTrue(TreeJobs.wget(other, "GET_TREE_INFO", "tree_id=T1").contains("\"admin_cmn\":\"1002\""));
        }
        // alice's row no longer shows her as its admin
        TreeJobs.waitFor("the row without the admin mark", () -> TreeJobs.row(tab, TreeJobs.TREE) != null
                && TreeJobs.row(tab, TreeJobs.TREE).binding.textMaster.getVisibility() == View.GONE);
    }
}
