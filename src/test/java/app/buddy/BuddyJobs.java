package app.buddy;

import android.app.Application;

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

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }
}
