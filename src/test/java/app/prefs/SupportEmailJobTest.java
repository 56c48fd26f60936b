/*
 * One test removes the stored e-mail of a phone-ID account, logs in, and builds MainActivity
 * directly. It waits for that activity to start SupportEmailDialogActivity, builds the prompt from
 * the captured intent and taps confirm. It then checks that PhoneIdEmailSetActivity is started,
 * that the prompt finishes, and that PrefManager's first-popup flag is cleared, which keeps the
 * prompt from showing again.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;
import com.drabenia.android.brarinor.uclib.dialog.SupportEmailDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.net.NetJobs;
import app.net.UserPath;
import standin.StandInServer;
import standin.StoreProbe;

/** A phone-ID user with no e-mail is asked on the main screen for one; the prompt leads to the e-mail setup, once. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SupportEmailJobTest {

    @Test
    public void mainScreenAsksForAnEmailOnce() throws Exception {
        StandInServer server = NetJobs.start();
        // The e-mail has to be removed before the login so that the account is seen without one
        // when the main screen starts.
        StoreProbe.dropEmail(server, "p!821011110003");
        // The login must return 100 before the main screen is built, or the prompt cannot be
        // expected.
        assertEquals(100, NetJobs.login("p!821011110003", "carol123"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambdas store the intent they found, and the next step
        // reads it from there.
        Intent[] open = new Intent[1];
        // Each poll takes one started intent off the queue. Intents for other activities are
        // consumed and skipped until the prompt's intent turns up.
        NetJobs.waitFor("the e-mail prompt", () -> (open[0] = shadowOf(main).getNextStartedActivity()) != null
                && SupportEmailDialogActivity.class.getName().equals(open[0].getComponent().getClassName()));
        // Robolectric does not start activities from intents, so the prompt is built by hand from
        // the intent that was captured.
        SupportEmailDialogActivity prompt = Robolectric.buildActivity(SupportEmailDialogActivity.class, open[0]).setup().get();
        Dialog dialog = prompt.emailDialog;
        assertTrue(dialog.isShowing());
        // The test waits until the confirm button is laid out, so that UserPath.seen and the click
        // act on a drawn button.
        NetJobs.waitFor("the prompt's buttons", () -> dialog.findViewById(R.id.button_confirm).isLaidOut());
        // the prompt says what it asks (it was two buttons under no words)
        UserPath.seen(dialog.findViewById(R.id.dialog_message));
        UserPath.seen(dialog.findViewById(R.id.button_confirm)).performClick();
        NetJobs.waitFor("the e-mail setup", () -> (open[0] = shadowOf(prompt).getNextStartedActivity()) != null
                && PhoneIdEmailSetActivity.class.getName().equals(open[0].getComponent().getClassName()));
        NetJobs.waitFor("the prompt closed", prompt::isFinishing);
        // A false flag after confirm is what limits the prompt to one showing.
        assertFalse(PrefManager.getInstance().isShowPhoneNumberLoginFirstPopup(prompt));
    }
}
