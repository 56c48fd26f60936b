package app.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.auth.AuthSmsNumInputActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdPwdChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdUnregistActivity;
import com.drabenia.android.brarinor.uclib.countrycode.CountryCodeActivity;
import com.drabenia.android.brarinor.uclib.web.SocialLoginWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import app.file.share.BrariNorUCNavi;
import app.prefs.LoginUtils;

/** Phone check (J09), country picker (J10), phone-ID account (J58) and the social web page (J06). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "ko-rKR")
public class AccountJobsTest {
    static final String LOGIN_COMPLETE = "com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE";

    @Before
    public void setUp() throws Exception {
        SignUpJobs.start();
    }

    static List<Intent> record(String action) {
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(SignUpJobs.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void phoneCheckOfALoggedInUser() throws Exception {
        List<Intent> login = record(LOGIN_COMPLETE);
        BrariNorUCNavi.startBrariNorServiceMemberId(SignUpJobs.app(), "alice", "alice123", true);
        SignUpJobs.waitFor("the login", () -> !login.isEmpty());

        AuthPhoneNumInputActivity phone = Robolectric.buildActivity(AuthPhoneNumInputActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.txt_phone_num)).setText("01077770000");
        phone.findViewById(R.id.join_submit_btn).performClick();
        AuthSmsNumInputActivity sms = SignUpJobs.next(phone, AuthSmsNumInputActivity.class);
        EditText code = sms.findViewById(R.id.txt_auth_num);
        code.setText("000000");
        sms.findViewById(R.id.btn_agree_send).performClick();
        SignUpJobs.waitFor("the refused code", () -> SignUpJobs.dialog() != null
                && message(SignUpJobs.dialog()).equals(sms.authMessages.getMessage_AUTH_RES_SMS2(sms, 340)));
        SignUpJobs.dialog().dismiss();
        code.setText(SignUpJobs.smsCode("01077770000"));
        sms.findViewById(R.id.btn_agree_send).performClick();
        // a logged-in user changes the number: the screen keeps it and closes
        SignUpJobs.waitFor("the checked number", sms::isFinishing);
        assertEquals("01077770000", LoginUtils.getBrariNorUser(sms).mMobile);
    }

    @Test
    public void countryPickerFiltersAndReturnsTheCallingCode() throws Exception {
        Intent open = new Intent(SignUpJobs.app(), CountryCodeActivity.class).putExtra("COUNTRY_KEY_VALUE", "KR");
        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, open).setup().get();
        ExpandableListView list = picker.findViewById(R.id.country_list);
        ((EditText) picker.findViewById(R.id.cet_search)).setText("미국");
        // the header group of frequent countries and the letter group both hold it
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        row.findViewById(2131297074).performClick();
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("COUNTRY_CODE"));

        ((EditText) picker.findViewById(R.id.cet_search)).setText("없는나라");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.country_empty_view).getVisibility());
    }

    @Test
    public void phoneIdAccountChangesItsMailAndPasswordAndUnregisters() throws Exception {
        PhoneIdLoginActivity login = Robolectric.buildActivity(PhoneIdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ui_login_edit_phone_number_id)).setText("01011110003");
        ((EditText) login.findViewById(R.id.ui_login_edit_email)).setText("carol@mail.test");
        ((EditText) login.findViewById(R.id.ui_login_edit_passwd)).setText("carol123");
        List<Intent> done = record(LOGIN_COMPLETE);
        login.findViewById(R.id.ui_login_btn_login).performClick();
        ((androidx.appcompat.app.AlertDialog) SignUpJobs.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        SignUpJobs.waitFor("the phone-ID login", () -> !done.isEmpty());

        PhoneIdEmailChangeActivity mail = Robolectric.buildActivity(PhoneIdEmailChangeActivity.class).setup().get();
        mail.emailInput.setText("carol.park@mail.test");
        mail.submitButton.performClick();
        SignUpJobs.waitFor("the verify mail", () -> SignUpJobs.dialog() != null
                && message(SignUpJobs.dialog()).equals(mail.getString(2131953818)));
        assertTrue(SignUpJobs.get("/mail?to=carol.park@mail.test").contains("/verify"));
        SignUpJobs.dialog().dismiss();

        PhoneIdPwdChangeActivity pwd = Robolectric.buildActivity(PhoneIdPwdChangeActivity.class).setup().get();
        pwd.oldPasswordEdit.setText("carol123");
        pwd.newPasswordEdit.setText("Wren4Kite9");
        pwd.confirmPasswordEdit.setText("Wren4Kite9");
        pwd.confirmButton.performClick();
        SignUpJobs.waitFor("the changed password", () -> SignUpJobs.dialog() != null
                && message(SignUpJobs.dialog()).equals(pwd.getString(2131954514)));

        List<Intent> gone = record("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3PID_UNREGISTER");
        PhoneIdUnregistActivity unregist = Robolectric.buildActivity(PhoneIdUnregistActivity.class).setup().get();
        unregist.agreeCheck.performClick();
        unregist.findViewById(2131296635).performClick();
        SignUpJobs.waitFor("the unregister reply", () -> !gone.isEmpty());
        assertEquals(100, gone.get(0).getIntExtra("RESULT_CODE", -1));
    }

    @Test
    public void socialPageOpensTheBridgeAndClosesOnItsMessage() throws Exception {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).create().get();
        ActivityResultLauncher<Intent> launcher =
                host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
        BrariNorUCNavi.gotoSocialUnRegisterPage(host, launcher);
        Intent open = shadowOf(host).getNextStartedActivity();
        SocialLoginWebViewActivity page = Robolectric.buildActivity(SocialLoginWebViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(open.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        page.new WebMessageBridge().postMessage("{\"action\":\"closeWebview\"}");
        SignUpJobs.waitFor("the page to close", page::isFinishing);
        assertEquals("closeWebview", shadowOf(page).getResultIntent().getStringExtra(SocialLoginWebViewActivity.RESULT_DATA));
    }
}
