package app.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginTempPreference;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.OutputStream;
import java.net.Socket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocketFactory;

import app.config.ApiConfig;
import app.db.DatabaseSchema;
import app.file.share.BrariNorUCNavi;
import app.join.JoinHandler;
import app.message.FileUploadManager;
import app.message.MsgRoomManager;
import app.message.MsgWgetReplies;
import app.prefs.AppInfoPreference;
import app.prefs.BuddyPreference;
import app.prefs.CertInfoPreference;
import app.prefs.EventPreference;
import app.prefs.LoginUtils;
import app.prefs.MdpConfig;
import app.prefs.MsgPreference;
import app.prefs.PrefManager;
import app.prefs.PrefFilesManager;
import app.prefs.SettingsManager;
import app.prefs.TreeInfoPreference;
import standin.StandInServer;

/**
 * Test support for the network jobs: the stand-in server with its seed data, the app's setting
 * pointed at it, the services the app starts, and waiting while the main looper runs.
 */
public final class NetJobs {
    static final String LOGIN_COMPLETE = "com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE";

    public static StandInServer server;

    /** A fresh server state and a fresh session: the app's singletons hold the last test's Application. */
    public static StandInServer start() throws Exception {
        server = StandInServer.shared();
        // the last test's session ends first: its account is cleared, so that its dropped
        // connection asks for no reconnect, and its login task is stopped and has run out; its
        // receiver has run out too (its thread asks for that reconnect through the handler's
        // singleton: once forgotten, it would make it anew with the last test's Application)
        if (BrariNorNetHandler.instance != null) {
            LoginUtils.clearLoginInfo(BrariNorNetHandler.instance.context);
            BrariNorNetHandler.instance.disconnect();
            LoginManager.getInstance().initLogin();
            BrariNorNetHandler.instance.receiverExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
            // its stores and common settings go as at a logout: the database helpers and the settings' memory outlive the test
            DatabaseSchema.clearDatabase(BrariNorNetHandler.instance.context);
            // and the uploads kept by its stores' rows (a finished album batch stays in that static map: a batch here given
            // the same row would join it and lose its photos)
            FileUploadManager.sendFileCache.clear();
            Preferences.getInstance().clearCommonInfo(BrariNorNetHandler.instance.context);
            // and its rooms in memory, as a logout forgets them (a room's title worked out while a test's user was logged out stays in them)
            MsgRoomManager.clearInstance();
        }
        server.reset();
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        tasksDone.await(30, TimeUnit.SECONDS);
        server.setUpgrade("N");
        ApiConfig.HOST_ADDRESS_TEST = server.host();
        ApiConfig.WEB_ADDRESS_TEST = web();
        BrariNorService.protocolReceiver = null;
        BrariNorService.networkStateReceiver = null;
        // LocalBroadcastManager too: the last test's screens and receivers stay registered in it
        forget(LocalBroadcastManager.class, BrariNorNetHandler.class, LoginManager.class, JoinHandler.class, LoginPreference.class,
                LoginTempPreference.class, LoginUUIDPreference.class, PrefManager.class, PrefFilesManager.class,
                SettingsManager.class, EventPreference.class, MsgPreference.class, BuddyPreference.class,
                AppInfoPreference.class, CertInfoPreference.class, MdpConfig.class, TreeInfoPreference.class);
        // the replies' handler keeps the Application it was made with: the last test's, whose settings this test can't read
        forget(MsgWgetReplies.class);
        // made now with this test's Application: a thread the last session left finds them, and makes none with its own
        BrariNorNetHandler.getInstance(app());
        LoginPreference.getInstance(app());
        return server;
    }

    /** Drops each class's own singleton, which still holds the last test's Application. */
    public static void forget(Class<?>... classes) throws IllegalAccessException {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    static String web() {
        return "http://" + server.host() + ":" + server.ports().http();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the services the app started, as the system would. */
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Robolectric.buildService(BrariNorService.class, intent).create().startCommand(0, 1);
        }
    }

    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            Thread.sleep(50);
        }
    }

    /** Records the app's local broadcasts of these actions. */
    static List<Intent> record(String... actions) {
        List<Intent> got = Collections.synchronizedList(new ArrayList<>());
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);
        return got;
    }

    /** The first recorded broadcast with this action and command (any command when null). */
    static Intent await(List<Intent> got, String action, String command) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(action + " " + command, () -> {
            synchronized (got) {
                for (Intent i : got) {
                    if (action.equals(i.getAction()) && (command == null || command.equals(i.getStringExtra("ACTION_COMMAND")))) {
                        found[0] = i;
                        got.remove(i);
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** Logs in as the login screen does (the ID with its domain); returns LOGIN_COMPLETE's result. */
    public static int login(String id, String password) throws InterruptedException {
        List<Intent> got = record(LOGIN_COMPLETE);
        BrariNorUCNavi.startBrariNorServiceMemberId(app(), id + "@drabenia.com", password, true);
        return await(got, LOGIN_COMPLETE, null).getIntExtra("RESULT_CODE", 0);
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The activity the screen started last, or null. */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** A page of the stand-in's web side (what it "sent" by mail, SMS or an authenticator). */
    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(web() + path).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Another device of a user: a plain client that logs in on the session server and stays
     * connected (a mobile login ends the user's other mobile session).
     */
    public static Socket device(String id, String password, boolean mobile) throws Exception {
        Socket socket = SSLSocketFactory.getDefault().createSocket(server.host(), server.ports().session());
        String body = password + " PLN %00 ko_android device %00 %00 %00 Windows PC %00 %00 %00 %00 %00\r\n"
                + "O %00 %00 %00 " + (mobile ? "Y" : "N") + "\r\n";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("LIN2 1 " + id + "@drabenia.com " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
        StringBuilder reply = new StringBuilder();
        for (int c; (c = socket.getInputStream().read()) != '\n' && c >= 0; ) {
            reply.append((char) c);
        }
        if (!reply.toString().startsWith("LIN2 ")) {
            throw new AssertionError("device login refused: " + reply);
        }
        return socket;
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(web() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
