/*
 * Tests the help screen reached from the settings hub and the web pages that it and the settings
 * tab open. Each test logs in as alice, taps through with UserPath and reads the started intents
 * from Robolectric's shadows. Web pages are checked by the URL the WebView last loaded, and where
 * the content matters the test fetches that URL itself from the server. One test follows the
 * account removal link and waits for the app to log out and route its next start to the member
 * login screen.
 */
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
import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util3.AndroidUtil;
import standin.StandInServer;
import app.net.NetJobs;
import app.net.StartJobsTest;
import app.net.UserPath;

/** Help shows this version and the server's newer one with its install button, and opens the licences and notices pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HelpJobTest {

    @Test
    public void versionsShownAndLicencesOpen() throws Exception {
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        // The upgrade setting is made before the help screen opens, so its version request sees
        // it; the new-version row is then expected to read "99.0".
        StandInServer.shared().setUpgrade("O");
        HelpActivity screen = UserPath.tap(hub, hub.findViewById(R.id.setting_helpdesk));
        // A member ID's account row offers to delete the account
        assertEquals(screen.getString(R.string.help_member_revocation), ((SettingItemView) screen.findViewById(R.id.layout_member_revocation)).getTitleView().getText().toString());
        // The title is checked against both the string resource and literal English text, so this
        // test depends on the default English locale, since no qualifiers are set.
        assertEquals("Delete account", ((SettingItemView) screen.findViewById(R.id.layout_member_revocation)).getTitleView().getText().toString());
        assertEquals(AndroidUtil.getAppVersionName(screen),
                ((TextView) screen.findViewById(R.id.current_version_text)).getText().toString());
        // The server's version arrives asynchronously, so the test polls until the text view shows
        // it.
        NetJobs.waitFor("the server's version", () -> "99.0".equals(
                ((TextView) screen.findViewById(R.id.new_version_text)).getText().toString()));
        UserPath.seen(screen.findViewById(R.id.setting_version_button));
        // each version says which it is (both rows read a bare "1.0")
        UserPath.seen(screen.findViewById(R.id.current_version_label));
        UserPath.seen(screen.findViewById(R.id.new_version_label));

        // The licence row's started intent is read from the application's shadow and must name
        // WebViewActivity.
        screen.findViewById(R.id.layout_license).performClick();
        Intent opened = shadowOf(NetJobs.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A member ID's account row opens the removal page; its link deletes the account, and the next start is no longer the account's. */
    @Test
    public void theAccountRowDeletesTheAccount() throws Exception {
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        HelpActivity help = UserPath.tap(hub, hub.findViewById(R.id.setting_helpdesk));
        // The revocation row opens a WebViewActivity; the 100 ms idle lets it load its URL.
        WebViewActivity page = UserPath.tap(help, UserPath.seen(help.findViewById(R.id.layout_member_revocation)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        URL url = new URL(shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(url.toString(), url.toString().contains("code=A179"));
        // the user taps the page's Delete link: the server ends alice's session
        String shown;
        // Robolectric's WebView only records the URL, so the test fetches the page itself to act
        // as the user.
        try (InputStream in = url.openStream()) {
            shown = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the href of the anchor whose text is Delete; new URL(url, ...) resolves a
        // relative link against the page, and opening the stream is enough to send the request.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">Delete<").matcher(shown);
        assertTrue(shown, link.find());
        new URL(url, link.group(1)).openStream().close();
        // The app learns of the ended session asynchronously, so the test polls the local user's
        // logout state.
        NetJobs.waitFor("the session ended", () -> LoginUtils.getBrariNorUser(help).isLogout(help));
        // The loop has no body: it only drains the starts already queued, so that route() sees a
        // fresh start.
        while (shadowOf(NetJobs.app()).getNextStartedActivity() != null) {
            // the screens the kick-out opens at once
        }
        assertEquals(MemberLoginActivity.class.getName(), StartJobsTest.route().getComponent().getClassName());
    }

    @Test
    public void noticesPageOpensFromTheSettingsTab() throws Exception {
        MainSettingActivity tab = SettingsJobs.tab("alice", "alice123");
        // The third child (index 2) of the tab's menu list is the notices row; it is tapped
        // through SettingsJobs.main.
        WebViewActivity notices = UserPath.tap(SettingsJobs.main, ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(notices.webView).getLastLoadedUrl().contains("code=D057"));
    }

    @Test
    public void helpdeskPageOpensWithItsOneTimeToken() throws Exception {
        ConfigSettingActivity hub = SettingsJobs.hub("alice", "alice123");
        HelpActivity help = UserPath.tap(hub, hub.findViewById(R.id.setting_helpdesk));
        help.findViewById(R.id.layout_helpdesk).performClick();
        Intent[] open = new Intent[1];
        // The helpdesk page starts only after its token request returns, so the help screen's
        // starts are polled; the one-element array carries the intent out of the lambda.
        NetJobs.waitFor("the helpdesk page", () -> (open[0] = shadowOf(help).getNextStartedActivity()) != null);
        // Robolectric does not launch started activities, so the page is built by hand from the
        // captured intent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("code=A075"));
        // the stand-in knows the token: the page is alice's
        try (InputStream in = new URL(url).openStream()) {
            // A body naming Alice shows that the token in the URL was tied to alice's session.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("for Alice"));
        }
        // the bug report row asks for its own token and page
        assertEquals(View.VISIBLE, help.findViewById(R.id.layout_report).getVisibility());
        help.findViewById(R.id.layout_report).performClick();
        NetJobs.waitFor("the report page", () -> (open[0] = shadowOf(help).getNextStartedActivity()) != null);
        // The report page is not built; its intent's URL extra only has to carry code=G243 with a
        // token parameter.
        assertTrue(open[0].getStringExtra("URL"), open[0].getStringExtra("URL").contains("code=G243&token="));
    }
}
