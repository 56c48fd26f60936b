package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Sharing into the app (J60): what a SEND or SEND_MULTIPLE intent hands to the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static ShareIntentHandler handler() {
        return new ShareIntentHandler(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void sharedTextKeepsItsSubject() {
        ShareIntentHandler handler = handler();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "News").putExtra(Intent.EXTRA_TEXT, "http://127.0.0.1/a");
        assertTrue(handler.setShareData(send));
        assertEquals("News\n\nhttp://127.0.0.1/a", handler.shareData.shareText);
    }

    @Test
    public void sharedFilesAreLimitedToFifty() {
        ArrayList<Uri> files = new ArrayList<>();
        for (int i = 0; i < 51; i++) {
            files.add(Uri.parse("content://media/external/images/" + i));
        }
        Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        assertFalse(handler().setShareData(many));
        files.remove(50);
        ShareIntentHandler handler = handler();
        assertTrue(handler.setShareData(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)));
        assertEquals(50, handler.shareData.shareUriList.size());
    }
}
