package app.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.GridView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgFileBoxActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;

import app.msg.ChatJobs;
import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/**
 * A contact card bob sends is added to the phone's contacts from the room's file box. A class of its own: the app
 * fixes its storage folders when first read (BrariNorPaths), so a case run first in ReceiveFileJobTest moves that one's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactCardJobTest {

    @Test
    public void receivedContactCardOpensTheAddContactScreenWithItsNumber() throws Exception {
        FileJobs.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(VoiceMessageJobTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MsgListActivity room = FileJobs.room();
        // a card as phones write it, its lines ending in CR LF; a 3.0 card's text is UTF-8 with no CHARSET
        String card = StoreProbe.upload(NetJobs.server, "Dana Lee.vcf", "text/x-vcard",
                "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:이다나\r\nTEL;CELL:+82101234567\r\nEND:VCARD\r\n".getBytes(StandardCharsets.UTF_8));
        FileJobs.bobSendsFile("S1", "Dana Lee.vcf", StoreProbe.fileContent(NetJobs.server, card));
        NetJobs.waitFor("bob's card", () -> FileJobs.shown(room, "Dana Lee.vcf") != null);
        // the room's file box opens it; a tap on its icon fetches it, the next adds it to the phone's contacts
        ChatJobs.openSideMenu(room);
        MsgFileBoxActivity box = UserPath.tap(room, room.moreMenuLayout.fileBoxView);
        GridView grid = box.findViewById(R.id.file_list_grid_view);
        FileJobs.waitFor("the file box", () -> grid.getChildCount() > 0);
        FileListViewerActivity files = UserPath.tap(box, grid.getChildAt(0).findViewById(R.id.frmContainer));
        ViewerData data = files.mFileViewerAdapter.getFileItem(files.mPager.getCurrentItem());
        UserPath.seen(files.mFileViewerAdapter.viewHolders.get(files.mPager.getCurrentItem()).mFirstIcon).performClick();
        FileJobs.waitFor("the card fetched", () -> data.fileTransType == 257);
        FileJobs.deviceApp(ContactsContract.Intents.Insert.ACTION, null, null, "content");
        shadowOf(NetJobs.app()).clearNextStartedActivities();
        UserPath.seen(files.mFileViewerAdapter.viewHolders.get(files.mPager.getCurrentItem()).mFirstIcon).performClick();
        FileJobs.waitFor("the add-contact screen", () -> shadowOf(NetJobs.app()).peekNextStartedActivity() != null);
        Intent add = shadowOf(NetJobs.app()).getNextStartedActivity();
        assertEquals("이다나", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+82101234567", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}
