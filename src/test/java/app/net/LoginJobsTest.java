/*
 * Drives the app's login screens under Robolectric: member ID login, the form's own refusal and
 * the server's refusals, automatic re-login when the service starts without an explicit login,
 * logout through the settings screens, phone ID login with the country picker and a password reset
 * read back from the server's mail page, the first-login sheet, and the optional and forced
 * upgrade. setUp resets the shared server and the app's singletons before each test. Server
 * answers arrive asynchronously, so steps alternate between a click, NetJobs.confirm on the
 * showing AlertDialog, and a poll that idles the main looper and runs any started services until a
 * condition holds.
 */
package app.net;

import static app.net.NetJobs.LOGIN_COMPLETE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.main.MainResumeHandler;
import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uclib.countrycode.CountryCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.UpgradeDialog;
import app.file.share.BrariNorUCNavi;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;

/**
 * The login jobs from the start screen's "Log in": member ID, its refusals and logout, phone ID
 * and its password reset, the first-login sheet, the optional and the forced upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test relies on this: the last test's session is torn down, singletons and stores
        // are dropped, the server is reset with upgrade mode "N", and the app's addresses point at
        // the server.
        NetJobs.start();
    }

    /** Types the ID and password into the login screen and taps "Log in". */
    private static void typeLogin(MemberLoginActivity screen, String id, String password) {
        UserPath.type(screen.findViewById(R.id.id_edittext), id);
        UserPath.type(screen.findViewById(R.id.password_edittext), password);
        // The login button is clicked directly; the server's answer arrives later, so callers
        // follow with confirm or a wait.
        screen.findViewById(R.id.login_btn).performClick();
    }

    private static void waitForMessage(String message) throws InterruptedException {
        // dialog() is null unless the latest dialog is a showing AlertDialog, and the && stops
        // before the message is read from null; the wait fails after 40 seconds.
        NetJobs.waitFor(message, () -> NetJobs.dialog() != null && NetJobs.message(NetJobs.dialog()).equals(message));
    }

    @Test
    public void memberLoginOpensTheMainScreen() throws Exception {
        MemberLoginActivity screen = UserPath.loginScreen();
        EditText password = screen.findViewById(R.id.password_edittext);
        assertEquals(screen.getString(R.string.login_hint_id), ((EditText) screen.findViewById(R.id.id_edittext)).getHint().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A positive height shows the phone ID button has been laid out, not just inflated.
        assertTrue(screen.findViewById(R.id.phone_id_login_btn).getHeight() > 0);
        UserPath.seen(screen.findViewById(R.id.title_text_below));
        typeLogin(screen, "alice", "alice123");
        // confirm clicks the positive button of the dialog the login click raised; with no showing
        // AlertDialog, dialog() is null and this throws.
        NetJobs.confirm();
        MainActivity main = UserPath.next(screen);
        // The stored ID carries the domain appended to the typed one, as NetJobs.login also does.
        assertEquals("alice@drabenia.com", LoginUtils.getLoginId(main));
    }

    @Test
    public void theLoginFormsChecksAndTheServersRefusals() throws Exception {
        MemberLoginActivity screen = UserPath.loginScreen();
        // The ID contains a space and no confirm follows, so this refusal comes from the form's
        // own check before anything is sent.
        typeLogin(screen, "ali ce", "alice123");
        waitForMessage(screen.getString(2131953908));
        typeLogin(screen, "alice", "nope");
        // The wrong password and the unknown user each pass the confirm and are refused by the
        // server with two different messages.
        NetJobs.confirm();
        waitForMessage(screen.getString(R.string.login_fail_msg));
        typeLogin(screen, "nobody", "nope");
        NetJobs.confirm();
        waitForMessage(screen.getString(R.string.login_fail_no_user));
        // After all three refusals the login screen is still open, ready for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theNextStartLogsInAgainAndLogoutEndsIt() throws Exception {
        MainActivity main = UserPath.logIn("alice", "alice123");
        // Dropping the connection leaves a stored account and no session, so the next service
        // start has to log in again.
        BrariNorNetHandler.getInstance(NetJobs.app()).disconnect();
        // a service start with no login asked for (a push) logs in with the stored account
        List<Intent> got = NetJobs.record(LOGIN_COMPLETE, "com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT");
        BrariNorUCNavi.startBrariNorServiceByPush(NetJobs.app(), "test", false);
        // The test expects 100 in RESULT_CODE; a missing extra reads as 0 and fails.
        assertEquals(100, NetJobs.await(got, LOGIN_COMPLETE, null).getIntExtra("RESULT_CODE", 0));

        // settings tab → settings → login settings → Log out
        MainSettingActivity tab = UserPath.tab(main, 4);
        // The settings tab is index 4 and the second row of its menu list opens the settings
        // screen.
        Activity settings = UserPath.tap(tab, ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(1));
        LoginSettingActivity login = UserPath.tap(settings, settings.findViewById(R.id.setting_security));
        TextView logout = login.findViewById(R.id.loginsetting_common_go_brarinor_service);
        assertEquals(login.getString(R.string.login_logout), logout.getText().toString());
        assertTrue(logout.getHeight() > 0);
        logout.performClick();
        NetJobs.confirm();
        // The logout broadcast is taken from the same recording list, which stayed registered
        // through the settings screens.
        assertEquals(100, NetJobs.await(got, "com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT", null).getIntExtra("RESULT_CODE", 0));
        assertTrue(LoginUtils.getBrariNorUser(NetJobs.app()).isLogout(NetJobs.app()));
    }

    @Test
    public void phoneIdPasswordResetInThePickedCountryThenLoginWithTheMailedPassword() throws Exception {
        MemberLoginActivity member = UserPath.loginScreen();
        PhoneIdLoginActivity login = UserPath.tap(member, member.findViewById(R.id.phone_id_login_btn));
        // the device's country (+1) holds no such phone ID
        UserPath.type(login.findViewById(R.id.ui_login_edit_phone_number_id), "01011110003");
        UserPath.type(login.findViewById(R.id.ui_login_edit_email), "carol@mail.test");
        UserPath.type(login.findViewById(R.id.ui_login_edit_passwd), "carol123");
        login.findViewById(R.id.ui_login_btn_login).performClick();
        NetJobs.confirm();
        // Dismissing the refusal keeps it from being taken for the latest dialog by the later
        // confirm and waits.
        waitForMessage(login.getString(R.string.phoneid_invalid_phoneid_not_exist));
        NetJobs.dialog().dismiss();

        // the country row opens the picker; Korea is picked
        login.findViewById(R.id.ui_country_code_layout).performClick();
        // The intent is peeked, not taken, so it is still there for next() and can later be paired
        // with the picker's result.
        Intent open = shadowOf(login).peekNextStartedActivity();
        CountryCodeActivity picker = UserPath.next(login);
        UserPath.seen(picker.findViewById(R.id.title_navigate_back));
        UserPath.seen(picker.findViewById(R.id.title_text_above));
        UserPath.type(picker.findViewById(R.id.cet_search), "없는나라");
        // A search that matches no country shows the empty view.
        UserPath.seen(picker.findViewById(R.id.country_empty_view));
        UserPath.type(picker.findViewById(R.id.cet_search), "82");
        // the last group's row: a tap on the country's name picks it
        ExpandableListView list = picker.findViewById(R.id.country_list);
        // The packed position is the first child of the last group; subtracting the first visible
        // position turns its flat position into a child index of the list, so flat 5 with first
        // visible 2 gives child 3.
        long row = ExpandableListView.getPackedPositionForChild(list.getExpandableListAdapter().getGroupCount() - 1, 0);
        UserPath.seen(list.getChildAt(list.getFlatListPosition(row) - list.getFirstVisiblePosition()).findViewById(2131297074)).performClick();
        // Robolectric does not pass the picker's result back by itself; receiveResult delivers it
        // for the peeked request.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("+82", ((TextView) login.findViewById(R.id.ui_country_code_text)).getText().toString());

        // the reset screen starts with that country and number
        PhoneIdSearchPwdActivity search = UserPath.tap(login, login.findViewById(R.id.ui_login_btn_search_pw));
        // The reset screen opens already filled with the picked calling code, its country name and
        // the typed number.
        assertEquals("+82", search.mCountryCallingCodeText.getText().toString());
        assertEquals("대한민국", search.mCountryNameText.getText().toString());
        assertEquals("01011110003", search.mPhoneNumberEdit.getText().toString());
        UserPath.type(search.mEmailEdit, "carol@mail.test");
        search.mConfirmButton.performClick();
        NetJobs.confirm();
        waitForMessage(search.getString(2131954509));
        // get returns the body even for an error status, and an empty string when there is none,
        // so a failure shows in the assertion message.
        String mail = NetJobs.get("/mail?to=carol@mail.test");
        assertTrue(mail, mail.startsWith("Your temporary password: "));

        // The prefix "Your temporary password: " is 25 characters, so the rest, trimmed, is the
        // temporary password.
        UserPath.type(login.findViewById(R.id.ui_login_edit_passwd), mail.substring(25).trim());
        login.findViewById(R.id.ui_login_btn_login).performClick();
        NetJobs.confirm();
        // started() takes the next activity the phone ID screen started, or null, so the wait
        // polls until the main screen is the one started.
        NetJobs.waitFor("the main screen", () -> MainActivity.class.getName().equals(NetJobs.started(login)));
    }

    @Test
    public void theFirstLoginSheetTakesTheServersAnswer() throws Exception {
        MainActivity main = UserPath.logIn("alice", "alice123");
        // the first-login flag as the server's answer to the sheet comes (heard before the sheet hears it)
        List<Boolean> firstAtAnswer = new ArrayList<>();
        // The receiver is registered on the main screen's LocalBroadcastManager before the sheet
        // is shown, and records the first-login flag each time the settings answer for the first
        // mobile login arrives.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("SETTING_CHANGE_FIRST_MOBILE_LOGIN".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                    firstAtAnswer.add(SettingsManager.getInstance(context).isFirstMobileLogin(context));
                }
            }
        }, new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING"));
        // the server takes this for her first mobile login (UC_USER_YN N): the main screen offers the sheet when it comes back
        SettingsManager.getInstance(main).setFirstMobileLogin(false);
        // Going back lets the main screen resume, and its resume handler shows the first-login
        // sheet.
        UserPath.back(main);
        Dialog sheet = main.resumeHandler.firstBuddySetDialog;
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.button_ok).performClick();
        // The sheet's OK raises a second dialog whose check box and OK confirm the request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_check).performClick();
        confirm.findViewById(R.id.dialog_button_ok).performClick();
        // The sheet closes only after the server answers, so the test polls instead of checking at
        // once.
        NetJobs.waitFor("the sheet closed", () -> !sheet.isShowing());
        // it closed on the server's answer, not on its own request
        assertEquals(List.of(true), firstAtAnswer);
        // One answer arrived while the flag was still true; after it the flag is false.
        assertFalse(SettingsManager.getInstance(main).isFirstMobileLogin(main));
    }

    @Test
    public void anOptionalUpgradeShowsOnTheMainScreen() throws Exception {
        // Upgrade mode "O" makes the server offer an optional upgrade.
        NetJobs.server.setUpgrade("O");
        UserPath.logIn("alice", "alice123");
        // the server's batch command has the app fetch the upgrade info
        NetJobs.waitFor("the upgrade info", () -> PrefManager.getInstance().getUpgradeInfo(NetJobs.app()) == 'Y');
        // the main screen shows it when it resumes (this one, or the next start's)
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartJobsTest.route()).setup().get();
        // A one-element array lets the lambda keep the last showing UpgradeDialog it finds among
        // the shown dialogs.
        Dialog[] popup = new Dialog[1];
        NetJobs.waitFor("the upgrade popup", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                popup[0] = shown instanceof UpgradeDialog && shown.isShowing() ? shown : popup[0];
            }
            return popup[0] != null;
        });
        assertEquals(main.getString(R.string.dialog_message_check_new_version),
                ((TextView) popup[0].findViewById(R.id.upgrade_contents)).getText().toString());
        // The skip button closes the popup, and the main screen's check then reports that normal
        // upgrades should not be shown again.
        popup[0].findViewById(R.id.upgrade_nextnot_button).performClick();
        assertFalse(popup[0].isShowing());
        assertEquals(PrefManager.NORMAL_UPGRADE_DONTSHOW, MainResumeHandler.checkNormalUpgradePopup(main));
    }

    @Test
    public void forcedUpgradeInTheLoginReplyStopsTheApp() throws Exception {
        // Upgrade mode "F" makes the login reply carry a forced upgrade.
        NetJobs.server.setUpgrade("F");
        MemberLoginActivity screen = UserPath.loginScreen();
        typeLogin(screen, "alice", "alice123");
        NetJobs.confirm();
        waitForMessage(screen.getString(2131955203));
        // The forced-upgrade popup flag is stored, which the service start and reconnect checks
        // below read.
        assertTrue(PrefManager.getInstance().isViewForcedUpgradePopup(screen));
        // no service start while the upgrade is pending
        assertFalse(BrariNorUCNavi.checkForcedUpgrade(screen));
        // A reconnect attempt is refused while the forced upgrade is pending.
        assertFalse(new app.buddy2.ReceiveUCProtocol(screen).onTryReconnectingServer(true));
    }
}
