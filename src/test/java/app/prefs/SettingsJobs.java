package app.prefs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.config.ApiConfig;
import app.file.share.BrariNorUCNavi;
import app.net.BrariNorNetHandler;
import app.net.LoginManager;
import standin.StandInServer;

/** Test support for the settings jobs: the stand-in server, a user signed in, waiting on the main looper. */
final class SettingsJobs {
    static final String LOGIN_COMPLETE = "com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE";

    static ServiceController<BrariNorService> service;

    /** The client pointed at the stand-in server and {@code id} signed in with {@code password}. */
    static void signIn(boolean reset, String id, String password) throws Exception {
        // The last test's session ends the app's way, and the reconnect its closing starts is stopped, so that
        // no stale login task holds the app's serial task queue.
        if (BrariNorNetHandler.instance != null) {
            BrariNorNetHandler.instance.requestInitConnection(app());
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            LoginManager.getInstance().initLogin();
        }
        StandInServer server = StandInServer.shared();
        if (reset) {
            server.reset();
            server.setUpgrade("N");
        }
        ApiConfig.HOST_ADDRESS_TEST = server.host();
        ApiConfig.WEB_ADDRESS_TEST = "http://" + server.host() + ":" + server.ports().http();
        BrariNorNetHandler.instance = null;
        LoginManager.instance = null;
        SettingsManager.instance = null;
        // The login cache is per Application too: each test's app starts signed out.
        Field preference = LoginPreference.class.getDeclaredField("preference");
        preference.setAccessible(true);
        preference.set(null, null);
        BrariNorService.protocolReceiver = null;
        BrariNorService.networkStateReceiver = null;
        int[] result = {0};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent.getIntExtra("RESULT_CODE", -1);
            }
        }, new IntentFilter(LOGIN_COMPLETE));
        BrariNorUCNavi.startBrariNorServiceMemberId(app(), id, password, true);
        waitFor("login", () -> result[0] != 0);
        if (result[0] != 100) {
            throw new AssertionError("login result " + result[0]);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                // One running service, as on a device: later starts reach the same instance.
                if (service == null || service.get().getApplication() != app()) {
                    service = Robolectric.buildService(BrariNorService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, 1);
            }
            Thread.sleep(50);
        }
    }
}
