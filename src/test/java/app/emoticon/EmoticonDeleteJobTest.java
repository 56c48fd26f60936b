/*
 * Deletes the one emoticon the server holds from my list: the row's delete button is tapped and
 * the confirmation accepted. The test then waits for the list's empty layout and checks that the
 * manager no longer has "smile".
 */
package app.emoticon;

import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotMyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import emoticon.CustomEmoticonAdapter;
import emoticon.CustomEmoticonManager;

/** A custom emoticon deleted from my list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmoticonDeleteJobTest {

    @Test
    public void deletingTakesTheEmoticonOffMyList() throws Exception {
        EmoticonJobsTest.signIn();
        CustomEmotMyListActivity list = EmoticonJobsTest.myList();
        EmoticonJobsTest.waitFor("the emoticon list", () -> list.adapter.getCount() == 1);

        // With no view to reuse the adapter builds a fresh row, whose tag is the view holder
        // holding the delete button.
        View row = list.adapter.getView(0, null, list.listView);
        ((CustomEmoticonAdapter.ViewHolder) row.getTag()).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The empty layout shows only once the list has no items.
        EmoticonJobsTest.waitFor("the emptied list", () -> list.emptyLayout.getVisibility() == View.VISIBLE);
        assertFalse(CustomEmoticonManager.getInstance(EmoticonJobsTest.app()).isExistCustomEmoticonName("smile"));
    }
}
