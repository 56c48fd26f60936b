package app.join;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity;
import com.drabenia.android.brarinor.main.StartActivity;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.config.ApiConfig;
import app.lorvotix.PhoneIdPreference;
import app.net.NetJobs;
import app.net.UserPath;
import app.permission.PermissionRequest;
import standin.StandInServer;

/**
 * Test support for the sign-up and account jobs: the stand-in server pointed at by the app's
 * setting, the services the app starts, and waiting while the main looper runs.
 */
final class SignUpJobs {
    static StandInServer server;

    static StandInServer start() throws Exception {
        server = NetJobs.start();
        NetJobs.forget(RegistManager.class, PhoneIdPreference.class);
        // the user grants what the app asks for, so no screen opens the permission page first
        shadowOf(app()).grantPermissions(new PermissionRequest().getDefaultPermissions());
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the stand-in "sent" (an SMS code, a mail) as its test page shows it. */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(ApiConfig.WEB_ADDRESS_TEST + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                Robolectric.buildService(BrariNorService.class, service).create().startCommand(0, 1);
            }
            Thread.sleep(50);
        }
    }

    /** The SMS code the stand-in sent to this phone. */
    static String smsCode(String phone) throws InterruptedException {
        String[] code = new String[1];
        waitFor("the SMS to " + phone, () -> {
            try {
                code[0] = get("/sms?phone=" + phone);
                return code[0].matches("\\d{6}");
            } catch (Exception e) {
                return false;
            }
        });
        return code[0];
    }

    /** The activity the screen started next, opened as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The intent of the screen started next (the main screen's tabs host activities, which Robolectric's SDK 35 can't). */
    static Intent started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && type.getName().equals(next[0].getComponent().getClassName());
        });
        return next[0];
    }

    /** The sign-up wizard as the user opens it: launcher → start screen → "Sign up". */
    static TelroVexActivity wizard() throws InterruptedException {
        StartActivity start = UserPath.startScreen();
        start.findViewById(R.id.start_join_button).performClick();
        return next(start, TelroVexActivity.class);
    }

    /** The wizard step that shows now. */
    static <T extends Fragment> T step(FragmentActivity wizard, Class<T> type) throws InterruptedException {
        Object[] shown = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            Fragment host = wizard.getSupportFragmentManager().getFragments().get(0);
            shown[0] = host.getChildFragmentManager().getPrimaryNavigationFragment();
            return type.isInstance(shown[0]) && ((Fragment) shown[0]).getView() != null;
        });
        return type.cast(shown[0]);
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
