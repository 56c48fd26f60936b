package app.buddy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.config.ApiConfig;
import app.file.share.BrariNorUCNavi;
import app.net.BrariNorNetHandler;
import app.net.LoginManager;
import standin.StandInServer;

/** Test support for the buddy jobs: the stand-in server, a signed-in user, waiting on the main looper. */
final class BuddyJobs {
    static final String LOGIN_COMPLETE = "com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE";

    static StandInServer server;

    /** A fresh server state, the client pointed at it, and alice signed in. */
    static StandInServer signIn() throws Exception {
        server = StandInServer.shared();
        server.reset();
        server.setUpgrade("N");
        ApiConfig.HOST_ADDRESS_TEST = server.host();
        ApiConfig.WEB_ADDRESS_TEST = "http://" + server.host() + ":" + server.ports().http();
        if (BrariNorNetHandler.instance != null) {
            BrariNorNetHandler.instance.disconnect();
        }
        if (LoginManager.instance != null) {
            // the last test's session logs in again on the one AsyncTask thread, ahead of ours
            LoginManager.instance.initLogin();
        }
        BrariNorNetHandler.instance = null;
        LoginManager.instance = null;
        app.buddy3.BuddyManager.instance = null;
        app.join.JoinHandler.instance = null;
        // the stored session server (MDP) of the last test's login lives in this cache
        com.drabenia.android.brarinor.lib.data.Preferences.getInstance().clearCommonInfo(app());
        BrariNorService.protocolReceiver = null;
        BrariNorService.networkStateReceiver = null;
        int[] result = {0};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent.getIntExtra("RESULT_CODE", -1);
            }
        }, new IntentFilter(LOGIN_COMPLETE));
        BrariNorUCNavi.startBrariNorServiceMemberId(app(), "alice", "alice123", true);
        waitFor("login", () -> result[0] != 0);
        if (result[0] != 100) {
            throw new AssertionError("login result " + result[0]);
        }
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The texts a view tree shows. */
    static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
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
                Robolectric.buildService(BrariNorService.class, intent).create().startCommand(0, 1);
            }
            Thread.sleep(50);
        }
    }
}
