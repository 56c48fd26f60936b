package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteSelectActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMoimListDialog;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeMemberProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import Uxpp.UC.R;
import app.buddy.BuddyItemView;
import app.ellavio.MoimListAdapter;
import app.net.NetJobs;
import app.net.UserPath;
import app.share.ShareJobsTest;
import standin.StoreProbe;

/** Buddies invited into a tree from its row; the tree's moim room opened from its row and its moims' list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TreeInviteMoimJobsTest {

    @Before
    public void setUp() throws Exception {
        TreeJobs.signIn();
    }

    /** The row's invite button opens the buddy picker; the buddy picked there is invited. */
    @Test
    public void inviteFromTheRowInvitesAPickedBuddy() throws Exception {
        EllaVioMainActivity tab = TreeJobs.treesTab();
        EllaVioInviteSelectActivity screen = UserPath.tap(tab, TreeJobs.row(tab, TreeJobs.TREE).binding.imageAddMember);
        BuddyItemView[] carol = new BuddyItemView[1];
        TreeJobs.waitFor("carol among the buddies", () -> buddies(screen) != null && (carol[0] = ShareJobsTest.buddyRow(buddies(screen), "Carol Park")) != null);
        BuddyListEditActivity list = buddies(screen);
        carol[0].checkBox.performClick();
        list.findViewById(R.id.btnOkBtn).performClick();
        TreeJobs.waitFor("the invite answer", screen::isFinishing);
        assertEquals(screen.getString(R.string.tree_invite_request_finish), ShadowToast.getTextOfLatestToast());

        // carol refuses: that is news for her own devices; alice's tree stays in her store and her trees tab
        try (Socket carolApp = NetJobs.device("p!821011110003", "carol123", false)) {
            assertTrue(TreeJobs.wget(carolApp, "REFUSE_TREE_INVITATION", "tree_id=" + TreeJobs.TREE).contains("\"code\":\"100\""));
        }
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(TreeCache.getInstance(TreeJobs.app()).isExistJoinedEllaVio(TreeJobs.TREE));
        }
        TreeJobs.treesTab();
    }

    /** The buddy list of the picker's buddies page. */
    private static BuddyListEditActivity buddies(EllaVioInviteSelectActivity screen) {
        return screen.buddySelector == null ? null
                : (BuddyListEditActivity) screen.buddySelector.localActivityManager.getActivity("BuddyListEditFragment");
    }

    /**
     * A tap on the row's moim opens the moim room with the stand-in's board; the test plays the web
     * engine's part (Robolectric loads no page): the page starts, and its script asks for the
     * writing bar. What alice writes there reaches the server, where bob reads it; a member's name
     * on the board opens the member's profile.
     */
    @Test
    public void aTapOnTheRowsMoimOpensItsRoomWhoseWritingBarPostsToTheServer() throws Exception {
        EllaVioMainActivity tab = TreeJobs.treesTab();
        UserPath.seen(TreeJobs.row(tab, TreeJobs.TREE).binding.layoutEllavioDefault).performClick();
        MoimWebViewActivity room = UserPath.next(tab);
        TreeJobs.waitFor("the moim page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return room.webView.getUrl() != null;
        });
        assertTrue(room.webView.getUrl(), room.webView.getUrl().contains("code=G255"));
        // the page has the room's height: the writing bar waits for the page to ask for it
        assertEquals(View.GONE, room.getInputLayout().getVisibility());
        assertTrue(room.webView.getMeasuredHeight() > 0);
        HttpURLConnection page = (HttpURLConnection) new URL(room.webView.getUrl()).openConnection();
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("Moim board Design Team for Alice Kim."));
        WebViewClient engine = shadowOf(room.webView).getWebViewClient();
        engine.onPageStarted(room.webView, page.getURL().toString(), null);
        Matcher asks = Pattern.compile("mobileapp://ellavio/enable_inputbox").matcher(html);
        assertTrue(asks.find());
        engine.shouldOverrideUrlLoading(room.webView, asks.group());
        engine.onPageFinished(room.webView, page.getURL().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.getInputLayout().getVisibility());

        UserPath.type(room.getInputLayout().binding.input, "Draft is ready");
        room.getInputLayout().binding.btnSend.performClick();
        assertEquals("", room.getInputLayout().binding.input.getText().toString());
        // bob's name on the board, tapped, opens his profile
        Matcher bobsName = Pattern.compile("href=\"(mobileapp://ellavio/profile[^\"]+)\">Bob Lee").matcher(html);
        assertTrue(bobsName.find());
        shadowOf(room.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, bobsName.group(1)));
        engine.shouldOverrideUrlLoading(room.webView, bobsName.group(1));
        TreeMemberProfileActivity profile = UserPath.next(room);
        assertEquals("Bob Lee", ((TextView) profile.findViewById(R.id.textViewName)).getText().toString());

        try (Socket bob = TreeJobs.bob()) {
            TreeJobs.waitFor("the post on the server", () -> {
                try {
                    // the server's JSON writes each space as \u0020
                    return TreeJobs.wget(bob, "GET_TR_RECENT_MESG_LIST", "").replace("\\u0020", " ").contains("Draft is ready");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    /**
     * A tap on the row's all-moims area shows the tree's moim list; a moim's more menu bookmarks it
     * on the server and then offers to take the bookmark off; its quit, confirmed, takes alice out
     * of the moim on the server, and the list's row is bound to the moim as one she is not in.
     */
    @Test
    public void theMoimListsMoreMenuBookmarksAndQuitsAMoim() throws Exception {
        EllaVioMainActivity tab = TreeJobs.treesTab();
        UserPath.seen(TreeJobs.row(tab, TreeJobs.TREE).binding.layoutMoimAll).performClick();
        TreeJobs.waitFor("the moim list", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return TreeJobs.dialog() instanceof EllaVioMoimListDialog && moimRow((EllaVioMoimListDialog) TreeJobs.dialog()) != null;
        });
        EllaVioMoimListDialog list = (EllaVioMoimListDialog) TreeJobs.dialog();
        assertEquals("true", moimRow(list).binding.getData().getMoimJoin());
        UserPath.seen(moimRow(list).binding.imageMore).performClick();
        TreeJobs.pick(ShadowPopupMenu.getLatestPopupMenu(), tab.getString(R.string.ellavio_moim_book_mark));
        TreeJobs.waitFor("the bookmark on the server", () -> StoreProbe.moimBookmarked(NetJobs.server, TreeJobs.TREE, "1", "alice"));
        TreeJobs.waitFor("the bookmark in the list", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            moimRow(list).binding.imageMore.performClick();
            return titles(ShadowPopupMenu.getLatestPopupMenu()).contains(tab.getString(R.string.ellavio_moim_book_mark_off));
        });

        TreeJobs.pick(ShadowPopupMenu.getLatestPopupMenu(), tab.getString(R.string.ellavio_moim_leave));
        TreeJobs.tap(DialogInterface.BUTTON_POSITIVE);
        TreeJobs.waitFor("alice out of the moim on the server", () -> !StoreProbe.moimMember(NetJobs.server, TreeJobs.TREE, "1", "alice"));
        TreeJobs.waitFor("the moim's row bound as not joined", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "false".equals(moimRow(list).binding.getData().getMoimJoin());
        });
    }

    /** The moim list's first shown row, or null. */
    private static MoimListAdapter.MoimViewHolder moimRow(EllaVioMoimListDialog list) {
        androidx.recyclerview.widget.RecyclerView rows = list.getBinding().listMoim;
        return rows.getChildCount() == 0 ? null : (MoimListAdapter.MoimViewHolder) rows.getChildViewHolder(rows.getChildAt(0));
    }

    private static List<String> titles(android.widget.PopupMenu popup) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            out.add(item.getTitle().toString());
        }
        return out;
    }
}
