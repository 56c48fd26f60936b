package app.tree;

import android.app.Application;

import java.util.function.BooleanSupplier;

import app.net.LoginManager;
import app.net.NetJobs;

/** Test support for the tree jobs: alice (admin of tree T1) signed in on the stand-in, her trees synced. */
final class TreeJobs {
    static final String TREE = "T1";

    /** A fresh server state and session (NetJobs), alice signed in and tree T1 in the local cache. */
    static void signIn() throws Exception {
        NetJobs.start();
        // the stand-in forgot the last test's session: no stored MDP address, so the app signs in afresh
        LoginManager.clearMdpInfo(app());
        TreeCache.clearInstance();
        TreeManager.clearInstance();
        int result = NetJobs.login("alice", "alice123");
        if (result != 100) {
            throw new AssertionError("login result " + result);
        }
        refreshTrees();
        waitFor("tree T1", () -> TreeCache.getInstance(app()).findEllaVioInfo(TREE) != null);
    }

    /** Asks the server for the joined trees again, as the trees tab does on refresh. */
    static void refreshTrees() {
        new TreeSyncHelper().requestMyTreeListByRefresh(app(), "test");
    }

    static Application app() {
        return NetJobs.app();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }
}
