package app.buddy;

import android.app.Application;

import android.widget.ExpandableListAdapter;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.buddy3.BuddyManager;
import app.net.NetJobs;
import standin.StandInServer;

/** Test support for the buddy jobs: the stand-in server, alice signed in with her buddy list loaded. */
final class BuddyJobs {
    static StandInServer server;

    /** A fresh server state, the client pointed at it, alice signed in and her buddies loaded. */
    static StandInServer signIn() throws Exception {
        server = NetJobs.start();
        NetJobs.forget(BuddyManager.class);
        int result = NetJobs.login("alice", "alice123");
        if (result != 100) {
            throw new AssertionError("login result " + result);
        }
        waitFor("the buddy list", () -> BuddyManager.getInstance(app()).getBuddyByID("bob@drabenia.com") != null);
        return server;
    }

    static Application app() {
        return NetJobs.app();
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

    /** The texts of the buddy list's groups and rows. */
    static String shown(BuddyListActivity screen) {
        ExpandableListAdapter list = screen.listView.getExpandableListAdapter();
        StringBuilder shown = new StringBuilder();
        for (int g = 0; list != null && g < list.getGroupCount(); g++) {
            shown.append(texts(list.getGroupView(g, true, null, screen.listView)));
            for (int c = 0; c < list.getChildrenCount(g); c++) {
                shown.append(texts(list.getChildView(g, c, false, null, screen.listView)));
            }
        }
        return shown.toString();
    }

    /** Another user, on a PC client of their own, asks this user to be a buddy (CBDY R); returns the reply line. */
    static String ask(String id, String password, String whom) throws Exception {
        try (Socket device = NetJobs.device(id, password, false)) {
            byte[] body = (whom + "@drabenia.com\r\n").getBytes(StandardCharsets.UTF_8);
            OutputStream out = device.getOutputStream();
            out.write(("CBDY 2 R 0 " + body.length + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
            StringBuilder reply = new StringBuilder();
            for (int c; (c = device.getInputStream().read()) != '\n' && c >= 0; ) {
                reply.append((char) c);
            }
            return reply.toString();
        }
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }
}
