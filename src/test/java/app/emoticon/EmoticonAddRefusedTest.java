/*
 * An emoticon upload refused by the server: once the image is cropped and named, the user's ticket
 * is expired on the server and the add is tapped. The test waits for the failure text, then checks
 * that the server stored no image, the emoticon manager has no such name and the name field was
 * emptied.
 */
package app.emoticon;

import static app.emoticon.EmoticonJobsTest.app;
import static app.emoticon.EmoticonJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import emoticon.CustomEmoticonManager;
import standin.StandInServer;
import standin.StoreProbe;

/** Error path: the server refuses the emoticon upload. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmoticonAddRefusedTest {

    /** With a ticket the server no longer holds, the upload is refused: the screen says so and nothing is added. */
    @Test
    public void refusedUploadShowsFailureAndAddsNothing() throws Exception {
        EmoticonJobsTest.signIn();
        StandInServer server = StandInServer.shared();
        CustomEmotAddActivity add = EmoticonAddJobTest.addScreenWithImage();
        add.getBinding().editCustomEmoticonName.setText("wink");
        // Expired only after the pick and crop, so those steps ran with a valid ticket and only
        // the upload is refused.
        StoreProbe.expireTicket(server, "alice");
        add.getBinding().btnCustomEmoticonAdd.performClick();

        View screen = add.getWindow().getDecorView();
        waitFor("the upload refused", () -> EmoticonAddJobTest.shows(screen, add.getString(R.string.cust_emot_upload_fail)));
        assertNull(StoreProbe.emoticonImage(server, "alice", "wink"));
        assertFalse(CustomEmoticonManager.getInstance(app()).isExistCustomEmoticonName("wink"));
        // After the refusal the typed name is cleared from the field.
        assertEquals("", add.getBinding().editCustomEmoticonName.getText().toString());
    }
}
