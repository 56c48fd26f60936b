package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.auth.AuthSmsNumInputActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileMobileEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.async.StringUtil;
import app.net.NetJobs;
import app.net.UserPath;
import standin.StandInServer;
import standin.StoreProbe;

/** My mobile number, changed from my profile popup, verified by SMS, kept on the server and shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyMobileJobTest {

    static Intent next(Activity from, Class<? extends Activity> type) throws InterruptedException {
        Intent[] open = new Intent[1];
        // a screen may first ask for a permission: the next screen of this type is the one
        NetJobs.waitFor(type.getSimpleName(), () -> (open[0] = shadowOf(from).getNextStartedActivity()) != null
                && open[0].getComponent() != null && type.getName().equals(open[0].getComponent().getClassName()));
        return open[0];
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void mobileVerifiedSavedAndShown() throws Exception {
        View popup = MyProfileJobTest.popup("alice", "alice123");
        StandInServer server = NetJobs.server;
        popup.findViewById(R.id.tv_popup_phone).performClick();
        ActivityController<MyProfileMobileEditActivity> edit =
                Robolectric.buildActivity(MyProfileMobileEditActivity.class, next(SettingsJobs.main, MyProfileMobileEditActivity.class)).setup();
        // who can see the number is said above its choices (the header was empty)
        UserPath.seen(edit.get().findViewById(R.id.tv_openmode_header));
        // The change button has its word and a size
        UserPath.seen(edit.get().changeMobileButton).performClick();

        AuthPhoneNumInputActivity phone = Robolectric.buildActivity(AuthPhoneNumInputActivity.class,
                next(edit.get(), AuthPhoneNumInputActivity.class)).setup().get();
        // a Korean number too short is refused here, before any SMS
        assertEquals("+82", UserPath.seen(phone.countryCodeView).getText().toString());
        UserPath.type(phone.findViewById(R.id.txt_phone_num), "01077");
        UserPath.seen(phone.findViewById(R.id.join_submit_btn)).performClick();
        assertEquals(phone.getString(R.string.txt_invalid_phone), NetJobs.message(phone.mAlertDialog));
        phone.mAlertDialog.dismiss();
        ((EditText) phone.findViewById(R.id.txt_phone_num)).setText("01055556666");
        UserPath.seen(phone.findViewById(R.id.country_code_layout));
        UserPath.seen(phone.findViewById(R.id.join_submit_btn)).performClick();
        AuthSmsNumInputActivity sms = Robolectric.buildActivity(AuthSmsNumInputActivity.class,
                next(phone, AuthSmsNumInputActivity.class)).setup().get();
        // a +82 number is not a number abroad: no notice of a slow text message
        assertNull(sms.mAlertDialog);
        NetJobs.waitFor("the SMS", () -> StoreProbe.sms(server, "01055556666") != null);
        assertNull(StoreProbe.sms(server, "01077"));
        // a code that is not the one sent says so
        String code = StoreProbe.sms(server, "01055556666");
        UserPath.type(sms.findViewById(R.id.txt_auth_num), code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        UserPath.seen(sms.findViewById(R.id.btn_agree_send)).performClick();
        NetJobs.waitFor("the refusal", () -> sms.mAlertDialog != null && sms.mAlertDialog.isShowing());
        assertEquals(sms.getString(R.string.phoneid_sms_not_match_auth), NetJobs.message(sms.mAlertDialog));
        sms.mAlertDialog.dismiss();
        ((EditText) sms.findViewById(R.id.txt_auth_num)).setText(code);
        UserPath.seen(sms.findViewById(R.id.btn_agree_send)).performClick();
        NetJobs.waitFor("the checked number", sms::isFinishing);
        assertEquals("01055556666", StoreProbe.phone(server, "alice"));

        edit.pause().resume();
        assertEquals(StringUtil.formatMobilePhone3("01055556666", LoginUtils.getBrariNorUser(sms).mCountryCode),
                edit.get().mobileNumberText.getText().toString());
    }
}
