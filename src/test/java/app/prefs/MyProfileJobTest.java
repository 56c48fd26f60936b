/*
 * Exercises my profile popup on the settings tab and the edits reached from it. popup logs in,
 * stores the tab in the shared static field and calls shown, which waits for the popup's profile
 * refresh through a BuddyManager filter before returning the dialog fragment's view. editor builds
 * on popup: it taps the picture, accepts the privacy consent and builds the image editor the app
 * starts. The tests change the nick, with a blank nick refused and never sent, and upload a
 * gallery image through the crop screen.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uclib.dialog.RegOptProfileConfirmDialog;
import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.buddy3.BuddyManager;
import app.buddy3.BuddysInfoListener;

import standin.StandInServer;
import standin.StoreProbe;
import app.net.NetJobs;
import app.net.UserPath;

/** My profile edits (nick; image after the privacy consent), each kept on the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyProfileJobTest {

    @Test
    public void nickSavedOnServer() throws Exception {
        MyProfileNickEditActivity screen = UserPath.tap(SettingsJobs.main, UserPath.seen(popup("alice", "alice123").findViewById(R.id.tv_popup_nick)));
        // a nick of spaces only is empty: the alert says so and nothing is sent
        String before = StoreProbe.nick(StandInServer.shared(), "alice");
        UserPath.type(screen.nickEditText, "   ");
        UserPath.seen(screen.saveButton).performClick();
        assertEquals(screen.getString(R.string.nickname_empty), NetJobs.message(screen.mAlertDialog));
        screen.mAlertDialog.dismiss();
        assertEquals(before, StoreProbe.nick(StandInServer.shared(), "alice"));
        UserPath.type(screen.nickEditText, "Wonder Alice");
        screen.saveButton.performClick();
        // The screen finishes once the server's reply is handled, so its finishing marks the save
        // as done.
        NetJobs.waitFor("the reply", screen::isFinishing);
        assertEquals("Wonder Alice", StoreProbe.nick(StandInServer.shared(), "alice"));
        // The new nick must also reach the local user record, not only the server.
        assertEquals("Wonder Alice", LoginUtils.getBrariNorUser(NetJobs.app()).mNickName);
    }

    /**
     * Set by popup and by MyBirthdayJobTest and read by shown; it must be set before shown is
     * called.
     */
    public static MainSettingActivity tab;

    /** The user logs in, picks the settings tab and taps its first row, my profile popup; the popup's view is returned. */
    public static android.view.View popup(String id, String password) throws Exception {
        tab = SettingsJobs.tab(id, password);
        return shown();
    }

    /** The settings tab's first row taps open my profile popup; its view once the popup's profile reply has refreshed it. */
    static android.view.View shown() throws Exception {
        // the popup asks for my profile again; it is used once that reply has refreshed it
        boolean[] refreshed = {false};
        // The listener only flips a flag, which the waitFor below reads through the one-element
        // array.
        BuddysInfoListener replied = ids -> refreshed[0] = true;
        // Filters on the user's own login ID and is attached before the row is tapped, so the
        // reply cannot be missed.
        BuddyManager.getInstance(tab).attachFilter(replied, new ArrayList<>(List.of(LoginUtils.getBrariNorUser(tab).mLoginID)));
        // Row 0 of the settings tab is my profile.
        SettingsJobs.row(0);
        NetJobs.waitFor("the popup's profile", () -> refreshed[0]);
        // Detached so that later profile replies do not reach this listener.
        BuddyManager.getInstance(tab).detachFilter(replied);
        // The real 200 ms pause gives work posted after the reply time to be queued, and the idle
        // then runs it.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the starts queued so far, so later reads see only what the test's own taps cause;
        // SettingsJobs.main is used when it is set, otherwise the tab.
        shadowOf(SettingsJobs.main != null ? SettingsJobs.main : tab).clearNextStartedActivities();
        // The popup is found by its fragment tag, and requireView throws if it has no view yet.
        return ((DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("ProfileInfoDialog")).requireView();
    }

    /** The popup's picture tapped, the privacy consent agreed; the image editor the app opens. */
    static MyProfileImageEditActivity editor() throws Exception {
        android.view.View popup = popup("alice", "alice123");
        StandInServer server = NetJobs.server;
        popup.findViewById(R.id.iv_popup_photo).performClick();
        // The consent dialog appears asynchronously, so the test polls for it.
        NetJobs.waitFor("the consent question", () -> ShadowDialog.getLatestDialog() instanceof RegOptProfileConfirmDialog);
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        ((CheckBox) consent.findViewById(R.id.dialog_check)).setChecked(true);
        consent.findViewById(R.id.dialog_button_ok).performClick();
        Intent[] open = new Intent[1];
        // The editor is started from SettingsJobs.main, not from the tab.
        NetJobs.waitFor("the image editor", () -> (open[0] = shadowOf(SettingsJobs.main).getNextStartedActivity()) != null);
        assertEquals(MyProfileImageEditActivity.class.getName(), open[0].getComponent().getClassName());
        // The agreement is kept on the server as option privacy_00010 with value "Y".
        assertEquals("Y", StoreProbe.option(server, "alice", "privacy_00010"));

        // Robolectric does not launch it, so the editor is built by hand from the captured intent.
        return Robolectric.buildActivity(MyProfileImageEditActivity.class, open[0]).setup().get();
    }

    @Test
    public void privacyAgreedThenPickedImageCroppedAndUploaded() throws Exception {
        MyProfileImageEditActivity editor = editor();
        StandInServer server = NetJobs.server;
        UserPath.seen(editor.findViewById(R.id.buttonAlbum)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(NetJobs.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result carries a file uri to a 200x200 PNG written to the cache directory.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        NetJobs.waitFor("the crop frame", () -> cropper.highlightView != null);
        // The crop screen's item text reads "Save", so this test also depends on the English
        // locale.
        assertEquals("Save", ((TextView) UserPath.seen(cropper.findViewById(R.id.item_text))).getText().toString());
        UserPath.seen(cropper.findViewById(R.id.crop_done_btn)).performClick();
        // The cropper's result is handed to the editor by hand, which then uploads the image.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        NetJobs.waitFor("the upload", () -> StoreProbe.photo(server, "alice") != null);
        NetJobs.waitFor("the new image shown", () -> editor.deleteButton.getVisibility() == android.view.View.VISIBLE);
    }
}
