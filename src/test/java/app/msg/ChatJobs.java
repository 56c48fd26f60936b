package app.msg;

import android.app.Application;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.net.NetJobs;
import standin.StandInServer;

/** Test support for the chat jobs: the stand-in server, alice signed in, bob on another client. */
final class ChatJobs {
    static StandInServer server;

    /** A fresh server state, the client pointed at it, and alice signed in. */
    static void signIn() throws Exception {
        server = NetJobs.start();
        int result = NetJobs.login("alice", "alice123");
        if (result != 100) {
            throw new AssertionError("login result " + result);
        }
    }

    static Application app() {
        return NetJobs.app();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, done);
    }

    /** Bob on a PC client of his own, logged in on the session server. */
    static Socket bob() throws Exception {
        return NetJobs.device("bob", "bob123", false);
    }

    /** Bob's text to a room, as a client's SCOV MESG carries it (spaces as %20). */
    static void say(Socket bob, String roomId, String text) throws Exception {
        say(bob, roomId, "wbml", text, "");
    }

    /** Bob's message of a content type, with the content a client sends after its text. */
    static void say(Socket bob, String roomId, String type, String text, String content) throws Exception {
        send(bob, "SCOV 2 1002 bob@drabenia.com MESG " + roomId + " PLN %00",
                "ct:" + type + "\r\nrf:1001;1002\r\n\r\n" + text.replace(" ", "%20") + "\r\n" + content + "\r\n");
    }

    private static void send(Socket socket, String head, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write((head + " " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
