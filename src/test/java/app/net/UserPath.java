package app.net;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.main.StartActivity;
import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.msg.ui.ActivityHostFragment;
import app.permission.PermissionRequest;
import app.tabs.TabPageItem;

/**
 * The user's path through the app's own screens: the launcher's intro, the start screen's
 * "Log in", the typed ID and password, the main screen's tabs, and each screen a tap starts.
 */
public final class UserPath {

    /** The host has no SDK sandbox to ask when LocalActivityManager launches a tab's activity: none is one. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * From the launcher to the main screen: start screen → Log in → ID and password typed → log in.
     * The user has granted the permissions the app asks for.
     */
    public static MainActivity logIn(String id, String password) throws InterruptedException {
        MemberLoginActivity login = loginScreen();
        type(login.findViewById(R.id.id_edittext), id);
        type(login.findViewById(R.id.password_edittext), password);
        login.findViewById(R.id.login_btn).performClick();
        NetJobs.confirm();
        return gone(login, next(login));
    }

    /**
     * From the launcher to the main screen with a phone ID: start screen → Log in → log in with phone number →
     * number, e-mail and password typed → log in, confirmed. The country is the device's (the test's locale).
     */
    public static MainActivity logInByPhone(String number, String email, String password) throws InterruptedException {
        MemberLoginActivity member = loginScreen();
        PhoneIdLoginActivity login = tap(member, member.findViewById(R.id.phone_id_login_btn));
        type(login.findViewById(R.id.ui_login_edit_phone_number_id), number);
        type(login.findViewById(R.id.ui_login_edit_email), email);
        type(login.findViewById(R.id.ui_login_edit_passwd), password);
        login.findViewById(R.id.ui_login_btn_login).performClick();
        NetJobs.confirm();
        return gone(login, next(login));
    }

    /** From the launcher to the start screen the intro routes to. The user has granted the permissions the app asks for. */
    public static StartActivity startScreen() throws InterruptedException {
        shadowOf(NetJobs.app()).grantPermissions(new PermissionRequest().getDefaultPermissions());
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(StartActivity.class, StartJobsTest.route()).setup().get();
    }

    /** From the launcher to the login screen: start screen → Log in. */
    public static MemberLoginActivity loginScreen() throws InterruptedException {
        StartActivity start = startScreen();
        return tap(start, start.findViewById(R.id.start_login_button));
    }

    /** The screens next() showed, with their controllers, so the system's later steps can be run on them. */
    static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    /**
     * The screen that finished as it opened the next one goes away, as on a phone (a login screen left alive
     * would still hear the next login and open the main screen again); returns the next one.
     */
    static <T> T gone(Activity finished, T next) {
        SCREENS.get(finished).pause().stop().destroy();
        return next;
    }

    /** The screen on top has closed: the one under it, covered (paused, stopped) while it showed, comes back. */
    public static void back(Activity under) {
        SCREENS.get(under).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab and returns the screen its page shows, once the page has its height. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(MainActivity main, int index) throws InterruptedException {
        main.tabLayout.getTabAt(index).view.performClick();
        ActivityHostFragment page = (ActivityHostFragment) ((TabPageItem) main.tabPagerBuilder.tabItems.get(index)).fragment;
        NetJobs.waitFor("tab " + index + "'s page", () -> main.viewPager.getCurrentItem() == index
                && page.getView() != null && page.getView().isShown() && page.getView().getHeight() > 0);
        return (T) page.localActivityManager.getActivity(page.getClass().getSimpleName());
    }

    /** Taps the view and follows the screen the tap starts. */
    public static <T extends Activity> T tap(Activity from, View view) throws InterruptedException {
        view.performClick();
        return next(from);
    }

    /** Waits for the screen the activity starts next and shows it, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        NetJobs.waitFor("the screen " + from.getClass().getSimpleName() + " starts", () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next[0]).setup();
            SCREENS.put(screen.get(), screen);
            shadowOf(Looper.getMainLooper()).idle();
            return (T) screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The view is there for the user: shown, with a width and a height, its words if it is a text, and no shown
     * sibling drawn after it lies over it.
     */
    public static <T extends View> T seen(T view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " is not shown with a size: " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() == 0) {
            throw new AssertionError(name + " has no words");
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            Rect own = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            for (int i = parent.indexOfChild(view) + 1; i < parent.getChildCount(); i++) {
                View other = parent.getChildAt(i);
                if (other.getVisibility() == View.VISIBLE && other.getWidth() > 0 && other.getHeight() > 0
                        && Rect.intersects(own, new Rect(other.getLeft(), other.getTop(), other.getRight(), other.getBottom()))) {
                    throw new AssertionError(name + " lies under " + other);
                }
            }
        }
        return view;
    }

    /** Draws the screen once, as the display does each frame (a MotionLayout moves its views as it draws). */
    public static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Types into the field as the keyboard does: it takes the focus, then the text. */
    public static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field key by key, at a quick typist's pace: each key's letter goes in as the keyboard commits it. */
    public static void keys(View field, String text) {
        field.requestFocus();
        for (char c : text.toCharArray()) {
            ((EditText) field).getText().append(c);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
