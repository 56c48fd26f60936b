package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.util3.AndroidUtil;
import standin.StandInServer;
import app.net.NetJobs;

/** J59: help shows this version and the server's newer one with its install button, and opens the licences page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HelpJobTest {

    @Test
    public void versionsShownAndLicencesOpen() throws Exception {
        NetJobs.start();
        assertEquals(100, NetJobs.login("alice", "alice123"));
        StandInServer.shared().setUpgrade("O");
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(AndroidUtil.getAppVersionName(screen),
                ((TextView) screen.findViewById(R.id.current_version_text)).getText().toString());
        NetJobs.waitFor("the server's version", () -> "99.0".equals(
                ((TextView) screen.findViewById(R.id.new_version_text)).getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_version_button).getVisibility());

        screen.findViewById(R.id.layout_license).performClick();
        Intent opened = shadowOf(NetJobs.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }
}
