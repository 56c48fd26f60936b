/*
 * Robolectric tests that drive the settings screens the way a user would: SettingsJobs logs in and
 * picks the settings tab, UserPath.tap moves from one activity to the next, and the assertions
 * check what is shown, which activity each row starts, and what changed in the stored settings or
 * on the server. Every test begins from a fresh server through NetJobs.start, either directly or
 * through SettingsJobs. Results that arrive asynchronously are not asserted at once but handed to
 * NetJobs.waitFor with a description. The device test also opens a second session over a Socket
 * and takes the end of that socket's stream as the sign that the server closed the session.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginManagerActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.MessageSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;

import app.net.NetJobs;
import app.net.UserPath;

/** The settings tab lists its entries, the settings screen opens each settings screen, a settings switch turns by a tap, the devices screen logs one out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsHubJobTest {

    @Test
    public void tabOpensHubAndHubOpensEachScreen() throws Exception {
        // This call must come first, because it fills SettingsJobs.main and SettingsJobs.tab,
        // which every following line reads.
        SettingsJobs.tab("alice", "alice123");
        LinearLayout rows = SettingsJobs.tab.findViewById(R.id.setting_menu_list);
        // Each entry in menuItems must produce exactly one row in the list, so the row count is
        // compared with the list size.
        assertEquals(SettingsJobs.tab.menuItems.size(), rows.getChildCount());
        // Row 1 is the row that opens ConfigSettingActivity further down, so its icon and title
        // are what this test checks.
        UserPath.seen(rows.getChildAt(1).findViewById(R.id.setting_menu_item_icon));
        UserPath.seen(rows.getChildAt(1).findViewById(R.id.setting_menu_item_title));
        // a tab has no back button (the title bar showed one that did nothing)
        assertFalse(SettingsJobs.tab.findViewById(R.id.title_navigate_back).isShown());
        // The tap is made with SettingsJobs.main as the starting activity, just as
        // SettingsJobs.hub does it, because that activity hosts the tab.
        ConfigSettingActivity hub = UserPath.tap(SettingsJobs.main, rows.getChildAt(1));
        // ids and screens are parallel arrays: ids[i] must start screens[i]. A row that is added
        // or moved has to change both arrays at the same index.
        int[] ids = {R.id.setting_security, R.id.setting_friend, R.id.setting_screen, R.id.setting_message, R.id.setting_helpdesk};
        Class<?>[] screens = {LoginSettingActivity.class, BuddySettingActivity.class, ScreenSettingActivity.class,
                MessageSettingActivity.class, HelpActivity.class};
        for (int i = 0; i < ids.length; i++) {
            SettingItemView row = hub.findViewById(ids[i]);
            // each row shows its title
            UserPath.seen(row.getTitleView());
            row.performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass of the
            // loop sees only the intent started by its own click. The started screens are never
            // built, so the hub keeps receiving the clicks.
            Intent opened = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void friendSearchSwitchTurnsByATap() throws Exception {
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        BuddySettingActivity friends = UserPath.tap(hub, hub.findViewById(R.id.setting_friend));
        // the friend list's second line says what it shows (it read "Status" for the nickname, under "Second line")
        assertEquals("Nickname", ((TextView) UserPath.seen(friends.friendListTextView.findViewById(R.id.text_left))).getText().toString());
        // The stored flag is read before the tap. The wait below passes only when both the stored
        // setting and the switch's check differ from this old value.
        boolean searchable = SettingsManager.getInstance(NetJobs.app()).getSettings(NetJobs.app()).mBasicSearchFlag;
        assertEquals(View.VISIBLE, friends.basicSearchView.getSwitch().getVisibility());
        NotiSettingsJobTest.tap(friends.basicSearchView.getSwitch());
        NetJobs.waitFor("the changed setting, shown", () -> SettingsManager.getInstance(NetJobs.app()).getSettings(NetJobs.app()).mBasicSearchFlag != searchable
                && friends.basicSearchView.getCheck() != searchable);
    }

    /**
     * The test runs with the ko-rKR resource qualifiers and logs in by phone number, not through
     * the ID login that the other tests use.
     */
    @Test
    @Config(qualifiers = "ko-rKR")
    public void phoneIdLoginSettingsListTheOtherDevicesAndLogOneOut() throws Exception {
        // The SettingsJobs.tab(MainActivity) overload does not start the server, so it is started
        // here before the phone login.
        NetJobs.start();
        SettingsJobs.tab(UserPath.logInByPhone("01011110003", "carol@mail.test", "carol123"));
        // The socket logs in a second device as a PC and is closed when the block ends. While it
        // is open, the device list should hold two entries.
        try (Socket pc = NetJobs.device("p!821011110003", "carol123", false)) {
            // These are the same steps as SettingsJobs.hub, taken after the phone login instead of
            // the ID login.
            ConfigSettingActivity hub = UserPath.tap(SettingsJobs.main, ((LinearLayout) SettingsJobs.tab.findViewById(R.id.setting_menu_list)).getChildAt(1));
            LoginSettingActivity settings = UserPath.tap(hub, hub.findViewById(R.id.setting_security));
            // a phone ID's device row is shown, in its container
            View row = settings.findViewById(R.id.loginsetting_common_phonemanage_location);
            // For a phone ID, the phone layout is shown and holds the row, while the ID layout is
            // GONE. A row in the wrong container would fail the parent check.
            assertEquals(View.VISIBLE, settings.findViewById(R.id.loginsetting_common_brarinor_phone_layout).getVisibility());
            assertEquals(settings.findViewById(R.id.loginsetting_common_brarinor_phone_layout), row.getParent());
            assertEquals(View.GONE, settings.findViewById(R.id.loginsetting_common_brarinor_id_layout).getVisibility());
            LoginManagerActivity devices = UserPath.tap(settings, row);
            // locationInfos stays null until the device list has loaded, so a null check is enough
            // to wait on.
            NetJobs.waitFor("the device list", () -> devices.locationInfos != null);
            // this phone and the PC
            assertEquals(2, devices.locationInfos.size());
            // This phone is drawn as the current device (no logout for a phone ID), the PC as the other one
            View current = devices.currentDeviceLayout;
            // The device icon's kind is read as the TextView's text, here "mobile" for the current
            // device and "pc" for the other one.
            assertEquals("mobile", text(current, R.id.loginManager_multiOther_deviceIcon));
            assertEquals(View.GONE, current.findViewById(R.id.loginManager_multiOther_LogoutButton).getVisibility());
            assertEquals(1, devices.otherDevicesLayout.getChildCount());
            // "Other devices" and the log-out-all button each have a place of their own
            View header = devices.findViewById(R.id.setting_loginManager_otherDevicesText);
            UserPath.seen(header.findViewById(R.id.explainText));
            UserPath.seen(header.findViewById(R.id.rightText));
            View other = devices.otherDevicesLayout.getChildAt(0);
            assertEquals("pc", text(other, R.id.loginManager_multiOther_deviceIcon));
            assertEquals("PC", text(other, R.id.loginManager_multiOther_deviceType));
            UserPath.seen(other.findViewById(R.id.loginManager_multiOther_LogoutButton));

            // the PC's Log out, confirmed: its session ends and its row goes
            other.findViewById(R.id.loginManager_multiOther_LogoutButton).performClick();
            // NetJobs.confirm answers the confirmation that the Log out tap raised.
            NetJobs.confirm();
            NetJobs.waitFor("the PC session to end", () -> {
                try {
                    // A read of -1 means the server closed the stream. There are two reads so that
                    // one byte still pending before the close does not fail the check, and an
                    // exception such as a reset also counts as ended.
                    return pc.getInputStream().read() < 0 || pc.getInputStream().read() < 0;
                } catch (Exception e) {
                    return true;
                }
            });
            // Both the loaded data and the drawn rows must drop the PC before the wait passes.
            NetJobs.waitFor("the PC's row gone", () -> devices.locationInfos.size() == 1 && devices.otherDevicesLayout.getChildCount() == 0);
        }
    }

    /**
     * This helper assumes that the view with this id is a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
