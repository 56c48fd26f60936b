/*
 * Checks that an enrolled fingerprint opens the lock screen. After logging in, the test installs a
 * fake key store and grants the fingerprint permission. It makes Robolectric's fingerprint shadow
 * report hardware with one enrolled print, then turns the password lock on directly through
 * SettingsManager instead of the settings screens. Pausing and resuming the hub shows the lock
 * screen, and a simulated successful scan finishes it with RESULT_OK.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.PasswordActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import app.async.NumberUtils;
import app.auth.callback.FakeAndroidKeyStore;
import app.net.NetJobs;
import app.net.UserPath;

/** With the app locked, an enrolled fingerprint opens the lock screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FingerprintLockJobTest {

    @Test
    public void fingerprintOpensTheLock() throws Exception {
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        // Installed before any lock screen is created, so it is in place when that screen starts.
        FakeAndroidKeyStore.install();
        shadowOf(NetJobs.app()).grantPermissions("android.permission.USE_FINGERPRINT");
        ShadowFingerprintManager fingerprints = Shadow.extract(NetJobs.app().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // The stored password is the md5 of "1357" and the flag is set on; no code is typed here,
        // because the lock is opened only by fingerprint.
        SettingsManager.getInstance(NetJobs.app()).setPrefSettingPasswordnumber(NetJobs.app(), NumberUtils.md5("1357"));
        SettingsManager.getInstance(NetJobs.app()).setPrefSettingPassword(NetJobs.app(), true);
        PrefManager.getInstance().putValue(NetJobs.app(), "PASSWORD_KEY", "N");

        // the app comes back from the background
        new Instrumentation().callActivityOnPause(hub);
        new Instrumentation().callActivityOnResume(hub);
        PasswordActivity lock = UserPath.next(hub);
        // The description reads the fingerprint message rather than the plain password prompt seen
        // in AppLockJobTest.
        assertEquals(lock.getString(R.string.message_password_fingerprint),
                ((TextView) lock.findViewById(R.id.text_password_desc)).getText().toString());
        fingerprints.authenticationSucceeds();
        // The looper is idled 200 ms so any work the success callback posts runs before the screen
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
