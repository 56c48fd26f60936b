/*
 * Tests for sharing content into the app through ShareActivity. shareToS1 builds the share screen
 * from a SEND or SEND_MULTIPLE intent, finds the room list inside its fragment, taps room S1,
 * confirms, and returns the room that opens. check and buddyRow do the same for the buddies page,
 * one UI step per poll, so that a waiting loop can reach a buddy in a closed or scrolled-off
 * group. stored counts a line as sent only once it carries a server sequence number. The
 * ShareIntentHandler tests check how text and subject are joined and that at most 50 URIs are
 * accepted.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.buddy.BuddyItemView;
import app.net.NetJobs;
import app.net.UserPath;
import app.ui.BuddyListEditFragment;
import app.ui.MRoomListFragment;

/** Sharing into the app: another app's SEND or SEND_MULTIPLE reaches the room picked on the share screen, and the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Another app shares to the share screen, where alice (logged in) picks room S1 in the message
     * tab and confirms: the room the share opens.
     */
    private static MsgListActivity shareToS1(Intent send) throws Exception {
        // The class name targets ShareActivity explicitly while keeping the caller's action, type
        // and extras.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                send.setClassName(NetJobs.app(), ShareActivity.class.getName())).setup().get();
        MRoomListActivity rooms = null;
        // The room list is an activity inside MRoomListFragment's LocalActivityManager, stored
        // under the id "MRoomListFragment". If no such fragment exists, rooms stays null.
        for (Fragment page : share.getSupportFragmentManager().getFragments()) {
            if (page instanceof MRoomListFragment) {
                rooms = (MRoomListActivity) ((MRoomListFragment) page).localActivityManager.getActivity("MRoomListFragment");
            }
        }
        // This copy is effectively final so that the lambda can use it.
        MRoomListActivity list = rooms;
        NetJobs.waitFor("room S1 on the share screen", () -> row(list.roomListView, "S1") >= 0);
        ListView view = list.roomListView;
        // The index is looked up again after the wait, because the wait only confirms that S1 is
        // present.
        int i = row(view, "S1");
        // The click is made with a freshly built row view at S1's position, which is the call a
        // real tap would make.
        view.performItemClick(view.getAdapter().getView(i, null, view), i, view.getItemIdAtPosition(i));
        list.findViewById(R.id.btn_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming on the share screen opens the chosen room as the next activity.
        MsgListActivity room = UserPath.next(share);
        assertEquals("S1", room.mRoomInfo.roomIDStr);
        return room;
    }

    private static int row(ListView list, String roomId) {
        // Null checks on the list and its adapter let this method be polled before the list
        // exists. It returns -1 until S1 appears.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MsgRoomData && roomId.equals(((MsgRoomData) item).mRoomIDText)) {
                return i;
            }
        }
        return -1;
    }

    /** The selector's buddies page, once the user has found and checked the buddies with these names on it. */
    public static BuddyListEditActivity check(BuddyListEditFragment selector, String... names) throws InterruptedException {
        // The one-element array lets the lambda set the page, and the page found for the last name
        // is returned. With no names, null is returned.
        BuddyListEditActivity[] buddies = new BuddyListEditActivity[1];
        for (String name : names) {
            BuddyItemView[] buddy = new BuddyItemView[1];
            // The page is fetched again on each poll because it may not exist yet. buddyRow can
            // open a group or scroll and return null, so the poll repeats until the row is
            // actually drawn.
            NetJobs.waitFor(name + " on the buddies page", () -> {
                buddies[0] = selector.localActivityManager == null ? null
                        : (BuddyListEditActivity) selector.localActivityManager.getActivity("BuddyListEditFragment");
                return buddies[0] != null && (buddy[0] = buddyRow(buddies[0], name)) != null;
            });
            // The buddy is checked through its checkbox, as a user tap would do it.
            buddy[0].checkBox.performClick();
        }
        return buddies[0];
    }

    /**
     * The buddy's shown row in the picker's list, or null; as the user does, a closed group that
     * holds the buddy is opened by a tap on its header, and the list is scrolled to the buddy.
     */
    public static BuddyItemView buddyRow(BuddyListEditActivity list, String name) {
        // A list or adapter that does not exist yet just yields null, so this method is safe to
        // poll.
        ExpandableListView view = list.listView;
        ExpandableListAdapter groups = view == null ? null : view.getExpandableListAdapter();
        for (int g = 0; groups != null && g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                Object buddy = groups.getChild(g, c);
                if (buddy instanceof Buddy && name.equals(((Buddy) buddy).getUserName())) {
                    // This is the flat position of the group header, which is needed to click it.
                    int at = view.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                    // Each call does at most one UI step and then returns null. For a buddy in a
                    // closed group, the first call opens the group, a later call scrolls to the
                    // buddy, and only the call after that returns the row.
                    if (!view.isGroupExpanded(g)) {
                        view.performItemClick(view.getChildAt(at - view.getFirstVisiblePosition()), at, view.getItemIdAtPosition(at));
                        return null;
                    }
                    // Once the group is open, the buddy's own flat position decides whether the
                    // list must scroll first.
                    at = view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    if (at < view.getFirstVisiblePosition() || at > view.getLastVisiblePosition()) {
                        view.setSelection(at);
                        return null;
                    }
                    // Children of a ListView are indexed from the first visible position, so the
                    // flat position is shifted by that amount.
                    View row = view.getChildAt(at - view.getFirstVisiblePosition());
                    // If the drawn view at that place is not a BuddyItemView, the result is null
                    // and the caller tries again.
                    return row instanceof BuddyItemView ? (BuddyItemView) row : null;
                }
            }
        }
        return null;
    }

    /** The room's line that shows this text or file, once the server gave it its line number. */
    private static boolean stored(MsgListActivity room, String text) {
        for (MsgData m : room.msgList) {
            // A line matches when its text equals the given text or when its attached file has
            // that name.
            boolean shows = text.equals(m.getMessage()) || (m.getFileData() != null && text.equals(m.getFileData().getFileName()));
            // A sequence number above 0 marks a line that the server has stored. A line still
            // waiting to be sent does not count.
            if (shows && m.getMsgSeq() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This writes a 40 by 30 PNG under the app's external files directory and returns a file Uri
     * to it.
     */
    private static Uri photo(String name) throws Exception {
        File file = new File(NetJobs.app().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Shared text, sent to bob picked on the buddies tab, reaches his room with alice (S1) and the server. */
    @Test
    public void sharedTextReachesTheRoomOfThePickedBuddy() throws Exception {
        NetJobs.start();
        UserPath.logIn("alice", "alice123");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Shared hello").setClassName(NetJobs.app(), ShareActivity.class.getName())).setup().get();
        // The share screen's title bar must be showing the text "Share".
        assertEquals("Share", UserPath.seen(((TitleLayout) share.findViewById(R.id.titleLayout)).getTitleTextView()).getText().toString());
        ((TabLayout) share.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        // After tab 1 (the buddies page) is picked, check returns that page, and its OK button is
        // tapped.
        check(share.buddySelector, "Bob Lee").findViewById(R.id.btnOkBtn).performClick();
        MsgListActivity room = UserPath.next(share);
        assertEquals("S1", room.mRoomInfo.roomIDStr);
        // The wait ends only when the text line has a server sequence number, not just when it
        // appears locally.
        NetJobs.waitFor("the shared text on the server", () -> stored(room, "Shared hello"));
    }

    @Test
    public void sharedImagesReachThePickedRoom() throws Exception {
        NetJobs.start();
        UserPath.logIn("alice", "alice123");
        // A single image is shared with ACTION_SEND, and its line is recognised by its file name.
        MsgListActivity room = shareToS1(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo("beach.png")));
        NetJobs.waitFor("the shared image on the server", () -> stored(room, "beach.png"));

        ArrayList<Uri> two = new ArrayList<>();
        two.add(photo("cat.png"));
        two.add(photo("dog.png"));
        // A second share opens a new room activity, so the two images are looked up in that new
        // room.
        MsgListActivity again = shareToS1(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, two));
        NetJobs.waitFor("the shared images on the server", () -> stored(again, "cat.png") && stored(again, "dog.png"));
    }

    private static ShareIntentHandler handler() {
        // The handler only needs an Activity, so a bare created one is enough here.
        return new ShareIntentHandler(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void sharedTextKeepsItsSubject() {
        ShareIntentHandler handler = handler();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "News").putExtra(Intent.EXTRA_TEXT, "http://127.0.0.1/a");
        assertTrue(handler.setShareData(send));
        // The subject and the text are joined by one blank line.
        assertEquals("News\n\nhttp://127.0.0.1/a", handler.shareData.shareText);
    }

    @Test
    public void aSharedSubjectAloneIsTheText() {
        ShareIntentHandler handler = handler();
        // When there is only a subject, it becomes the shared text on its own.
        assertTrue(handler.setShareData(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "News")));
        assertEquals("News", handler.shareData.shareText);
    }

    @Test
    public void sharedFilesAreLimitedToFifty() {
        ArrayList<Uri> files = new ArrayList<>();
        for (int i = 0; i < 51; i++) {
            files.add(Uri.parse("content://media/external/images/" + i));
        }
        Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // Sharing 51 URIs is refused as a whole.
        assertFalse(handler().setShareData(many));
        // With one URI removed, exactly 50 remain. A fresh handler takes them, and all 50 are
        // kept.
        files.remove(50);
        ShareIntentHandler handler = handler();
        assertTrue(handler.setShareData(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)));
        assertEquals(50, handler.shareData.shareUriList.size());
    }
}
