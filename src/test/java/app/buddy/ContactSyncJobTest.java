/*
 * Runs the friend-settings screen against a contacts provider that answers every query with one
 * mobile contact, then taps the phone-book sync. friendSettings must run after the login and
 * before the sync tap: it points the contact upload address at the test web address, registers the
 * provider under the contacts authority, and sets the search, recommendation and contact-consent
 * flags before the screen opens. The first test waits until the buddy manager holds a recommended
 * user for "1002". The second first switches auto-add on and confirms it, then expects the contact
 * in the buddy tab. Both tests wait for isSyncRequested to go false.
 */
package app.buddy;

import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Map;

import app.buddy3.BuddyManager;
import app.config.ApiConfig;
import app.net.NetJobs;
import app.net.UserPath;
import app.prefs.NotiSettingsJobTest;
import app.prefs.SettingsManager;
import standin.StandInServer;
import standin.StoreProbe;

/** The phone's contacts are uploaded from the friend settings (settings tab → settings → friends); a user found by a contact's number is recommended. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactSyncJobTest {

    /** The device's contacts: one person, Bob, with his mobile number. */
    public static final class Contacts extends ContentProvider {
        /**
         * Keyed by column name so query can fill any projection by lookup; a projected column
         * missing here comes out null in the row.
         */
        static final Map<String, Object> BOB = Map.of(Phone._ID, 1, Phone.LOOKUP_KEY, "bob-key", Phone.DISPLAY_NAME, "Bob",
                ContactsContract.RawContacts.VERSION, 1, Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE, Phone.TYPE, Phone.TYPE_MOBILE,
                Phone.NUMBER, "010-1111-0002");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri, selection, args and sort order are ignored, so every query gets the same
            // single row; projection must not be null, since its length is read.
            MatrixCursor rows = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            // Each requested column is filled in order; for a projection of DISPLAY_NAME then _ID
            // the row is "Bob", 1.
            for (int i = 0; i < projection.length; i++) {
                row[i] = BOB.get(projection[i]);
            }
            rows.addRow(row);
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no inserted uri, and zero rows deleted
            // or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookSyncRecommendsAContact() throws Exception {
        NetJobs.start();
        NetJobs.forget(BuddyManager.class);
        BuddySettingActivity screen = friendSettings(UserPath.logIn("dave", "dave123"));
        screen.phoneBookSyncView.performClick();
        // Passes once the buddy manager returns a recommended user for "1002", the user the server
        // matched to the contact's number.
        BuddyJobs.waitFor("bob recommended", () -> BuddyManager.getInstance(screen).getRecommendBuddy("1002") != null);
        // Waits until the screen's sync flag clears, so the sync has ended before the test does.
        BuddyJobs.waitFor("the sync finished", () -> !screen.isSyncRequested);
    }

    @Test
    public void withAutoAddOnTheSyncPutsTheContactInTheBuddyTab() throws Exception {
        StandInServer server = NetJobs.start();
        NetJobs.forget(BuddyManager.class);
        MainActivity main = UserPath.logIn("dave", "dave123");
        BuddySettingActivity screen = friendSettings(main);
        // the switch shows what the server holds (off); dave turns it on and confirms
        assertFalse(screen.autoAddView.getCheck());
        // Turning the switch on opens a confirmation dialog, and its positive button must be
        // pressed before the wait below can pass.
        NotiSettingsJobTest.tap(screen.autoAddView.getSwitch());
        screen.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the on-screen switch and the server's stored "auto_add_buddy" option must read on;
        // either alone could pass before the change reached the server.
        BuddyJobs.waitFor("auto-add on", () -> screen.autoAddView.getCheck() && "Y".equals(StoreProbe.option(server, "dave@drabenia.com", "auto_add_buddy")));
        screen.phoneBookSyncView.performClick();
        BuddyJobs.waitFor("the sync finished", () -> !screen.isSyncRequested);
        // Tab 0 is the buddy list, and it is expected to show "Bob Lee", the server's name for the
        // user, not the contact's display name "Bob".
        BuddyListActivity list = UserPath.tab(main, 0);
        BuddyJobs.waitFor("bob in the buddy tab", () -> BuddyJobs.shown(list).contains("Bob Lee"));
    }

    /** Settings tab → settings → friends, with the phone's contacts and their upload address. */
    static BuddySettingActivity friendSettings(MainActivity main) throws Exception {
        // A static field, so the changed upload address stays set for later tests in the same JVM.
        ApiConfig.URL_CONTACT_UPLOAD_STAGE = ApiConfig.WEB_ADDRESS_TEST + "/direct/UploadBulkContacts.do";
        // Registered under ContactsContract.AUTHORITY so the app's contact queries reach
        // Contacts.query instead of an empty resolver.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        // dave finds friends by search and recommendation, and lets the app use his contacts
        SettingsManager settings = SettingsManager.getInstance(BuddyJobs.app());
        settings.setBasicSearchFlag(BuddyJobs.app(), true);
        settings.setAllowRecommend(BuddyJobs.app(), true);
        settings.setAgreePhoneContact(BuddyJobs.app(), "Y");
        // Auto-sync of new contacts is switched off, while the other three flags are switched on.
        settings.setPhoneAddrAutoSyncNew(BuddyJobs.app(), false);
        // settings tab → settings → friends
        MainSettingActivity tab = UserPath.tab(main, 4);
        ConfigSettingActivity hub = UserPath.tap(main, ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(1));
        return UserPath.tap(hub, hub.findViewById(R.id.setting_friend));
    }
}
