/*
 * Creates alice's key pair from the settings screens and returns the server's answer code, which
 * comes back as a local broadcast; SecretChatJobTest also calls create before it starts a secret
 * room. The receiver is registered first, then the screens are tapped through in order: settings
 * tab, hub, security, secret manager, create screen, confirm dialog. The code is passed out of the
 * receiver through a one-element array.
 */
package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertCreateActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.UserPath;
import app.prefs.CertInfoPreference;

/** Settings → security → secret manager → create makes a key pair, and the server issues its certificate. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecretCertJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /** Creates alice's certificate the way she does, from the settings tab; returns the server's answer. */
    static int create() throws Exception {
        // An array so the anonymous receiver can write to it; 0 means no answer has come yet, and
        // the final wait polls until it changes.
        int[] result = {0};
        // Registered before any tap, so an answer that arrives quickly is still caught.
        LocalBroadcastManager.getInstance(ChatJobs.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts whose command is "create" count; a missing result extra gives
                // -1, which is non-zero and so also ends the wait.
                if ("create".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                    result[0] = intent.getIntExtra("RESULT_CODE", -1);
                }
            }
        }, new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SECMSG_CERTIFICATE"));
        MainSettingActivity tab = UserPath.tab(ChatJobs.main, 4);
        // The hub is reached through the second row of the settings menu list.
        ConfigSettingActivity hub = UserPath.tap(tab, ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(1));
        LoginSettingActivity security = UserPath.tap(hub, hub.findViewById(R.id.setting_security));
        SecretManagerActivity manager = UserPath.tap(security, security.findViewById(R.id.setting_common_secret_manager));
        // the key screens have their titles (they were blank)
        UserPath.seen(manager.findViewById(R.id.title_text_above));
        SecretCertCreateActivity screen = UserPath.tap(manager, manager.findViewById(R.id.cert_delete_itemView));
        UserPath.seen(screen.findViewById(R.id.title_text_above));
        screen.findViewById(R.id.btnBackup).performClick();
        // The question dialog only appears after the looper runs, so the wait is for its confirm
        // button to be laid out.
        ChatJobs.waitFor("the question", () -> ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).isLaidOut());
        // the question says what OK does (it was two buttons under no words)
        UserPath.seen(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message));
        UserPath.seen(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm)).performClick();
        ChatJobs.waitFor("the server's answer", () -> result[0] != 0);
        return result[0];
    }

    @Test
    public void aNewCertificateIsRegistered() throws Exception {
        // The test expects code 100, and after it the stored preferences must hold a private key
        // and a non-empty certificate.
        assertEquals(100, create());
        assertTrue(CertInfoPreference.getInstance(ChatJobs.app()).hasMyPrivateKey(ChatJobs.app()));
        assertTrue(CertInfoPreference.getInstance(ChatJobs.app()).getMyCert(ChatJobs.app()).length > 0);
    }
}
