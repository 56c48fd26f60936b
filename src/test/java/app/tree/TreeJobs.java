package app.tree;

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

/** Test support for the tree jobs: the stand-in server, alice (admin of tree T1) signed in, her trees synced. */
final class TreeJobs {
    static final String TREE = "T1";

    /** A fresh server state, the client pointed at it, alice signed in and tree T1 in the local cache. */
    static void signIn() throws Exception {
        StandInServer server = StandInServer.shared();
        server.reset();
        server.setUpgrade("N");
        ApiConfig.HOST_ADDRESS_TEST = server.host();
        ApiConfig.WEB_ADDRESS_TEST = "http://" + server.host() + ":" + server.ports().http();
        if (BrariNorNetHandler.instance != null) {
            BrariNorNetHandler.instance.disconnect();
        }
        BrariNorNetHandler.instance = null;
        LoginManager.instance = null;
        BrariNorService.protocolReceiver = null;
        BrariNorService.networkStateReceiver = null;
        TreeCache.clearInstance();
        TreeManager.clearInstance();
        int[] result = {0};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent.getIntExtra("RESULT_CODE", -1);
            }
        }, new IntentFilter("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE"));
        BrariNorUCNavi.startBrariNorServiceMemberId(app(), "alice", "alice123", true);
        waitFor("login", () -> result[0] != 0);
        if (result[0] != 100) {
            throw new AssertionError("login result " + result[0]);
        }
        refreshTrees();
        waitFor("tree T1", () -> TreeCache.getInstance(app()).findEllaVioInfo(TREE) != null);
    }

    /** Asks the server for the joined trees again, as the trees tab does on refresh. */
    static void refreshTrees() {
        new TreeSyncHelper().requestMyTreeListByRefresh(app(), "test");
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
                Robolectric.buildService(BrariNorService.class, intent).create().startCommand(0, 1);
            }
            Thread.sleep(50);
        }
    }
}
