package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import app.util3.AndroidUtil;
import standin.StandInServer;
import app.net.NetJobs;

/** J59: help shows this version and the server's newer one with its install button, and opens the licences and notices pages. */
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

    @Test
    public void noticesPageOpensFromTheSettingsTab() throws Exception {
        NetJobs.start();
        assertEquals(100, NetJobs.login("alice", "alice123"));
        MainSettingActivity tab = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        shadowOf(tab).clearNextStartedActivities();
        ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(2).performClick();
        WebViewActivity notices = Robolectric.buildActivity(WebViewActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(notices.webView).getLastLoadedUrl().contains("code=D057"));
    }
}
