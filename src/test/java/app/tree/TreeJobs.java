package app.tree;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
        // the last test's connection, cut by the server's reset, may sign in again with its old cookie
        // and be refused (301) while this login runs: only this login's 100 counts
        boolean[] done = new boolean[1];
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] |= intent.getIntExtra("RESULT_CODE", 0) == 100;
            }
        }, new IntentFilter("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE"));
        int result = NetJobs.login("alice", "alice123");
        if (result == 301) {
            waitFor("login", () -> done[0]);
            result = 100;
        }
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

    /** Syncs tree T1's members, as opening the tree does, until bob's row is in. */
    static void syncMembers() throws InterruptedException {
        TreeManager.getInstance(app()).syncTreeData(TREE, true);
        waitFor("members", () -> TreeManager.getInstance(app()).getTreeMember(TREE, "1002") != null);
        waitFor("hierarchy", () -> TreeManager.getInstance(app()).treeDb.selectTreeBelong(TREE).getTotalCmnSet().contains("1002"));
    }

    static Application app() {
        return NetJobs.app();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }
}
