package app.tree;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * Syncs tree T1's members, as opening the tree does, until bob's row is stored (read from the
     * database: the member cache, read while the reply is being stored, would keep the old rows).
     */
    static void syncMembers() throws InterruptedException {
        TreeManager.getInstance(app()).syncTreeData(TREE, true);
        waitFor("members", () -> TreeManager.getInstance(app()).treeDb.selectTreeMember(TREE).containsKey("1002"));
        waitFor("hierarchy", () -> TreeManager.getInstance(app()).treeDb.selectTreeBelong(TREE).getTotalCmnSet().contains("1002"));
    }

    /** Bob on a PC client of his own, logged in on the session server. */
    static Socket bob() throws Exception {
        return NetJobs.device("bob", "bob123", false);
    }

    /** A tree request as the app's WGET packet carries it; returns the reply's JSON line (pushes on the way are passed over). */
    static String wget(Socket client, String code, String query) throws Exception {
        byte[] body = query.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("WGET 9 " + code + " PLN " + body.length + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
        InputStream in = client.getInputStream();
        while (true) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) {
                    throw new AssertionError("connection closed waiting for " + code);
                }
                line.write(c);
            }
            String[] head = line.toString(StandardCharsets.UTF_8).trim().split(" ");
            String last = head[head.length - 1];
            String text = new String(in.readNBytes(head.length > 2 && last.matches("\\d+") ? Integer.parseInt(last) : 0), StandardCharsets.UTF_8);
            if (head[0].equals("WGET") && head.length > 2 && head[2].equals(code)) {
                return text;
            }
        }
    }

    /** Bob makes a tree of his own and invites alice to it; returns its id. */
    static String bobInvitesAlice(Socket bob, String treeName) throws Exception {
        Matcher id = Pattern.compile("\"ti\":\"([^\"]+)\"").matcher(wget(bob, "CREATE_TREE", "tree_name=" + treeName.replace(" ", "%20")));
        if (!id.find()) {
            throw new AssertionError("no tree made");
        }
        String invited = wget(bob, "INVITE_TREE", "tree_id=" + id.group(1) + "&receive_list=1001:0::alice@drabenia.com:Alice:::::;");
        if (!invited.contains("\"code\":\"100\"")) {
            throw new AssertionError("invite refused: " + invited);
        }
        return id.group(1);
    }

    static Application app() {
        return NetJobs.app();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }
}
