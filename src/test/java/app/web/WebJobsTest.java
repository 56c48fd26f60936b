/*
 * Checks the app's web-facing parts against a shared local server: bridge page addresses, the
 * card-payment return link, a gift-shop app link, usage statistics, the portal tab and its sub
 * page, the configuration's event popup and the ad banner. setUp starts the server and points the
 * app's test web address at its HTTP port. Every address the app builds can then be compared with
 * the base held in web and fetched with get. Tests that need a logged-in user call NetJobs.start
 * and log alice in themselves; the others build activities directly with Robolectric. Work queued
 * on the main looper is idled by hand, often in polling loops bounded by a wall-clock deadline.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc.BrariNorUCApplication;
import com.drabenia.android.brarinor.uc3.common.view.CustomCommsAdView;
import com.drabenia.android.brarinor.uc3.giftbox.MIspResultReceiveActivity;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;
import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uclib.web.GiftShowWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.brarinor.home.EventPopupDialog;
import app.bridge.BridgeUrls;
import app.config.ApiConfig;
import app.msg.ui.ActivityHostFragment;
import app.net.NetJobs;
import app.net.StartJobsTest;
import app.net.UserPath;
import app.prefs.EventPreference;
import app.stat.StatHelper;
import app.tabs.TabPageItem;
import app.util.AppConstants;
import standin.StandInServer;

/** Web pages, the card-payment return, the ad banner and usage statistics against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Obtained through shared() and started again in every setUp; its stats counter is read by the
     * statistics test.
     */
    private StandInServer server;
    private String web;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        server.start();
        // The base of every expected address below, for example web + "/index2.php".
        web = "http://" + server.host() + ":" + server.ports().http();
        // Both static settings are set before any test builds an address; the assertions expect
        // every bridge address to begin with web.
        AppConstants.CONNECT_SERVER = 2;
        ApiConfig.WEB_ADDRESS_TEST = web;
    }

    /**
     * Reads the body even for codes of 400 and above: getInputStream throws for those, so the
     * error stream is read instead.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theBridgePagesComeFromTheTestSetupsWebServer() throws Exception {
        // Code, parameter, token and login type map to query parameters: here code=G248, token=T1,
        // ltype=M on index2.php.
        String portal = BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_NATE_WEB, null, "T1", "M");
        assertEquals(web + "/index2.php?code=G248&token=T1&ltype=M", portal);
        // The page text proves the server itself answered the built address.
        assertTrue(get(portal).contains("Page G248"));
        // a fresh one-time token replaces the one in the address
        assertEquals(web + "/index2.php?code=G248&token=T2&ltype=M", BridgeUrls.modifyToken(portal, "T2"));
        // no code, no parameter, no token: the bare index
        assertEquals(web + "/index2.php", BridgeUrls.getBridgeUrl(null, null, null, null));
        assertTrue(get(BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_GIFTSHOW, null, null, null)).contains("Gift shop"));
    }

    @Test
    public void theCardPaymentReturnIsKeptForTheShopAndTheGatewayAnswersUnpaid() throws Exception {
        BrariNorUCApplication app = (BrariNorUCApplication) RuntimeEnvironment.getApplication();
        Uri back = Uri.parse("nateonuc://card_pay?approval_key=K12340000");
        // create() alone is enough: the activity records the result into the application while
        // being created.
        Robolectric.buildActivity(MIspResultReceiveActivity.class, new Intent(Intent.ACTION_VIEW, back)).create();
        assertEquals(back, app.m_uriResult);
        assertTrue(app.b_type);
        // another link is no payment result
        Robolectric.buildActivity(MIspResultReceiveActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("nateonuc://other"))).create();
        assertNull(app.m_uriResult);
        // The gateway query is sent straight to the server; its page reports the key as unpaid.
        assertTrue(get(web + "/app.do?ActionResult=app&approval_key=K1234").contains("unpaid"));
    }

    /** The gift shop's link to an app named by its package alone opens that app's store page. */
    @Test
    public void theGiftShopsLinkToAnAppWithoutAddressOpensItsStorePage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftShowWebViewActivity.class)
                .putExtra(GiftShowWebViewActivity.WEBVIEW_URL, BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_GIFTSHOW, null, null, null));
        GiftShowWebViewActivity shop = Robolectric.buildActivity(GiftShowWebViewActivity.class, open).setup().get();
        assertTrue(shadowOf(shop.webView).getWebViewClient().shouldOverrideUrlLoading(shop.webView, "intent:#Intent;package=com.example.cardpay;end"));
        assertEquals("market://details?id=com.example.cardpay", shadowOf(shop).getNextStartedActivity().getDataString());
    }

    @Test
    public void aUsageStatisticReachesTheStatsServer() throws Exception {
        int before;
        // Loops until the counter holds steady across a 300 ms idle, so pings still in flight from
        // earlier screens can't be mistaken for this one.
        do { // pings another screen sent are counted first
            before = server.stats();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        } while (server.stats() != before);
        StatHelper.sendStat(RuntimeEnvironment.getApplication(), "/contents/sub");
        // The send runs off the main thread, so the counter is polled for up to 10 seconds while
        // the looper is idled.
        long end = System.currentTimeMillis() + 10000;
        while (server.stats() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one more: a duplicate send would fail here as well as a missing one.
        assertEquals(before + 1, server.stats());
        // an empty statistic is not sent
        StatHelper.sendStat(RuntimeEnvironment.getApplication(), "");
        // A fixed wait, as a send that should not happen gives nothing to poll for.
        Thread.sleep(300);
        assertEquals(before + 1, server.stats());
    }

    @Test
    public void thePortalTabLoadsThePortalPageWhoseLinkOpensASubPage() throws Exception {
        NetJobs.start();
        MainActivity main = UserPath.logIn("alice", "alice123");
        NateMainWebActivity portal = UserPath.tab(main, 3);
        // The portal loads its address asynchronously after the tab is shown.
        NetJobs.waitFor("the portal page", () -> portal.getWebView().getUrl() != null);
        String page = portal.getWebView().getUrl();
        // The token is fresh each load, so only the prefix up to token= is compared.
        assertTrue(page, page.startsWith(web + "/index2.php?code=G248&token="));
        // the page fills the tab below its title
        UserPath.seen(portal.getBinding().refresh);
        // online, the page's error words stay away
        assertFalse(portal.getBinding().error.errorLayout.isShown());
        // A zero height would mean the page never got laid out in the tab.
        assertTrue(portal.getWebView().getMeasuredHeight() > 0);
        String html = get(page);
        assertTrue(html, html.contains("Information page G248 for Alice Kim."));
        // the user taps the page's link: the web engine hits an anchor and asks the client about its address
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // The href is a server path, so web is prefixed; the same absolute address is given to the
        // hit-test result and to the client call.
        shadowOf(portal.getWebView()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, web + link.group(1)));
        shadowOf(portal.getWebView()).getWebViewClient().shouldOverrideUrlLoading(portal.getWebView(), web + link.group(1));
        NateSubWebActivity sub = UserPath.next(portal);
        NetJobs.waitFor("the sub page", () -> {
            // Each poll advances the paused looper 100 ms, so delayed tasks of the sub page's load
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (web + "/messenger/news").equals(sub.getWebView().getUrl());
        });
        assertTrue(get(sub.getWebView().getUrl()).contains("News and search"));
        // the next start comes back to the main screen on the portal's tab, with its page
        MainActivity again = Robolectric.buildActivity(MainActivity.class, StartJobsTest.route()).setup().get();
        // Tab 3 hosts the portal activity inside a fragment through a LocalActivityManager, so its
        // web view is reached through that manager.
        ActivityHostFragment host = (ActivityHostFragment) ((TabPageItem) again.tabPagerBuilder.tabItems.get(3)).fragment;
        NetJobs.waitFor("the portal page again", () -> again.viewPager.getCurrentItem() == 3 && host.getView() != null
                && ((NateMainWebActivity) host.localActivityManager.getCurrentActivity()).getWebView().getUrl() != null);
    }

    @Test
    public void theConfigurationsEventPopsUpOnTheMainScreenAndOpensItsPage() throws Exception {
        NetJobs.start();
        MainActivity main = UserPath.logIn("alice", "alice123");
        // the chat tab, picked again, asks for the client configuration, which names this week's event
        // (the pick that first shows it only takes the start tab's place; the main screen starts on the last tab picked)
        for (int pick = 0; pick < 3; pick++) {
            // Alternating tabs 1 and 0 repeats the chat tab's pick, each of which asks for the
            // client configuration.
            UserPath.tab(main, 1);
            UserPath.tab(main, 0);
        }
        // The event is known once it is saved in EventPreference, before the main screen is built
        // again.
        NetJobs.waitFor("the event", () -> EventPreference.getInstance().getEventFromPreference(NetJobs.app()) != null);
        // the app opened again from the launcher: its intro leads to the main screen, where the event pops up
        main = Robolectric.buildActivity(MainActivity.class, StartJobsTest.route()).setup().get();
        // The popup is looked up by its tag; a null means the event did not pop up.
        EventPopupDialog popup = (EventPopupDialog) main.getSupportFragmentManager().findFragmentByTag("EventPopupDialog");
        UserPath.seen(popup.requireView().findViewById(R.id.button_never_showup));
        UserPath.seen(popup.requireView().findViewById(R.id.button_close));
        popup.requireView().findViewById(R.id.image_event).performClick();
        // Tapping the image opens the event's page on the server.
        assertEquals(web + "/ad/event", shadowOf(main).getNextStartedActivity().getDataString());
        // Idling lets the popup's dismissal run before its absence is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // closed once, it stays away for the session
        assertNull(main.getSupportFragmentManager().findFragmentByTag("EventPopupDialog"));
        // showEventPopupIfNeeded returns false, so a later main screen in the same session shows
        // no popup.
        assertFalse(new EventPopupDialog().showEventPopupIfNeeded(main.getSupportFragmentManager(), main));
    }

    @Test
    public void theAdBannerShowsTheWebServersAdAndOpensItsLink() throws Exception {
        NetJobs.start();
        // Tab 4 is the settings screen, which holds the ad view.
        MainSettingActivity more = UserPath.tab(UserPath.logIn("alice", "alice123"), 4);
        CustomCommsAdView ad = more.commsAdView;
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 seconds until the ad data has arrived and the view is visible; either one
        // alone is not enough.
        while ((!ad.hasCommsAdData() || ad.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        // Clicking the banner opens the ad's click address on the server.
        assertEquals(web + "/ad/click", shadowOf(more).getNextStartedActivity().getDataString());
    }
}
