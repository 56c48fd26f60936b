package app.msg;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.SecretCertCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** J21: the secret-chat certificate screen makes a key pair and registers it with the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecretCertJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void aNewCertificateIsRegistered() throws Exception {
        int[] result = {0};
        LocalBroadcastManager.getInstance(ChatJobs.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("create".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                    result[0] = intent.getIntExtra("RESULT_CODE", -1);
                }
            }
        }, new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SECMSG_CERTIFICATE"));
        SecretCertCreateActivity screen = Robolectric.buildActivity(SecretCertCreateActivity.class).setup().get();
        screen.findViewById(R.id.btnBackup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        ChatJobs.waitFor("the server's answer", () -> result[0] != 0);
        assertEquals(100, result[0]);
    }
}
