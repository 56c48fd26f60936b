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
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    @Test
    public void helpdeskPageOpensWithItsOneTimeToken() throws Exception {
        NetJobs.start();
        assertEquals(100, NetJobs.login("alice", "alice123"));
        MainSettingActivity tab = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        shadowOf(tab).clearNextStartedActivities();
        ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(1).performClick();
        ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        hub.findViewById(R.id.setting_helpdesk).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(help).clearNextStartedActivities();
        help.findViewById(R.id.layout_helpdesk).performClick();
        Intent[] open = new Intent[1];
        NetJobs.waitFor("the helpdesk page", () -> (open[0] = shadowOf(help).getNextStartedActivity()) != null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("code=A075"));
        // the stand-in knows the token: the page is alice's
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("for Alice"));
        }
        // the bug report row asks for its own token and page
        assertEquals(View.VISIBLE, help.findViewById(R.id.layout_report).getVisibility());
        help.findViewById(R.id.layout_report).performClick();
        NetJobs.waitFor("the report page", () -> (open[0] = shadowOf(help).getNextStartedActivity()) != null);
        assertTrue(open[0].getStringExtra("URL"), open[0].getStringExtra("URL").contains("code=G243&token="));
    }
}
