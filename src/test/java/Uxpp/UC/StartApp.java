/*
 * Walks the app from its launcher intent through each activity it starts, under Robolectric with a
 * paused main looper and native graphics, and saves the last screen as a PNG. The start method
 * grants the runtime permissions, opens the launch activity, then repeatedly idles the looper and
 * opens the next started intent. The open method builds and sets up each activity, and write lays
 * out the decor view and draws it into a bitmap.
 */
package Uxpp.UC;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command (not one of the tests: run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}). It starts the
 * stand-in server, lets Robolectric create the Application from the manifest, launches the
 * launcher activity, follows every activity the app starts while it routes itself, and writes a
 * PNG of the last screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The user grants what the app asks for at start.
        Shadows.shadowOf(app).grantPermissions(
                android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = open(launch);
        // The walk stops after 20 hops, so an app that keeps starting activities cannot loop
        // forever; each hop first lets two seconds of main-looper time pass so that delayed starts
        // get posted.
        for (int step = 0; step < 20; step++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            // The application's queue of started intents is checked before the shown activity's,
            // because intents can be started from either context.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null && shown != null) {
                next = Shadows.shadowOf(shown).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // An intent without a component names no class to build, so it is logged and skipped;
            // the skip still uses up one of the 20 hops.
            if (next.getComponent() == null) {
                System.out.println("not followed (no component): " + next);
                continue;
            }
            Activity opened = open(next);
            // A failed start returns null, which keeps the previous activity as the one to
            // capture.
            if (opened != null) {
                shown = opened;
            }
        }
        System.out.println("Screen shown: " + (shown == null ? "none" : shown.getClass().getName()));
        if (shown != null) {
            File png = new File("target/start-screen.png").getAbsoluteFile();
            write(shown, png);
            System.out.println("Screenshot: " + png);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so a component must be set.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Starting " + type.getName());
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (RuntimeException e) {
            System.out.println("  " + type.getSimpleName() + " failed to start: " + e);
            return null;
        }
    }

    private static void write(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // A root that was never laid out reports a size of 0; 1080 by 1920 is then used, and the
        // view is measured and laid out at exactly that size before drawing.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the target directory when it is absent, before the output stream opens.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
