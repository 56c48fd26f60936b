package app.file;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.chat.attach.ItemViewHolder;
import app.download.FileBoxDataManager;
import app.gallery.GalleryLoader;
import app.message.FileUploadManager;
import app.message.MsgWgetReplies;
import app.msg.ChatJobs;
import app.net.NetJobs;
import app.net.UserPath;

/** Test support for the file jobs: alice signed in, her room with bob, its plus panel, pictures on the device. */
final class FileJobs {

    /**
     * The device's picture and video store: rows of _id, _data, _size, bucket_id, bucket_display_name; a new
     * entry (the camera's output) gets the next id.
     */
    public static final class Pictures extends ContentProvider {
        static Object[][] rows = {};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, rows.length + 1); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Alice through the login screen; started screens must be declared, as on a phone. The file box
     * and the file replies' handlers keep the last test's Application and file box, the album list the
     * last test's pictures: they start anew.
     */
    static void signIn() throws Exception {
        NetJobs.forget(FileBoxDataManager.class, FileUploadManager.class, MsgWgetReplies.class, GalleryLoader.class);
        ChatJobs.signIn();
        shadowOf(NetJobs.app()).checkActivities(true);
    }

    /** Alice's room with bob, opened by a tap on its row in the chat tab. */
    static MsgListActivity room() throws Exception {
        return ChatJobs.open("S1");
    }

    /**
     * Taps the room's plus button (unless its panel is open), then the panel's cell of this item (swiping the panel's pages to
     * find it), as the user does.
     */
    static void plus(MsgListActivity room, String item) throws InterruptedException {
        if (room.findViewById(R.id.msg_plus_panel).getVisibility() != View.VISIBLE) {
            room.findViewById(R.id.msg_plus).performClick();
        }
        View[] cell = new View[1];
        NetJobs.waitFor("the panel's " + item, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (room.extraSelector == null || room.extraSelector.getHeight() == 0) {
                return false;
            }
            int page = room.extraSelector.pager.getCurrentItem();
            cell[0] = cell(room.extraSelector.pager, item);
            if (cell[0] == null && page + 1 < room.extraSelector.adapter.getCount()) {
                room.extraSelector.pager.setCurrentItem(page + 1);
            }
            return cell[0] != null && cell[0].getWidth() > 0;
        });
        cell[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits while the screens draw their frames (a layout pass runs on a frame). */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        NetJobs.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** A finger put down right of the view's middle and moved left across it before it lifts, as a page is swiped. */
    static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.8f;
        float y = view.getHeight() / 2f;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}}) {
            MotionEvent event = MotionEvent.obtain(t, t + step[1] * 50, step[0], x - view.getWidth() * 0.3f * step[1], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The screen has finished; the system hands its result to the screen that started it. */
    static void back(Activity from, Activity to) throws InterruptedException {
        NetJobs.waitFor(from.getClass().getSimpleName() + " done", from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device has an app (camera, document picker, contacts) that answers this action. */
    static void deviceApp(String action, String category, String type, String scheme) throws Exception {
        ComponentName app = new ComponentName("device.apps", action);
        shadowOf(NetJobs.app().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) {
            filter.addCategory(category);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(NetJobs.app().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static View cell(View view, String item) {
        if (view.getTag() instanceof ItemViewHolder && item.equals(((ItemViewHolder) view.getTag()).text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), item);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The settings tab, from which my profile popup opened. */
    static MainSettingActivity settings;

    /** My profile popup, opened by a tap on the settings tab's first row; its view. */
    static View profilePopup() throws InterruptedException {
        settings = UserPath.tab(ChatJobs.main, 4);
        ((LinearLayout) settings.findViewById(R.id.setting_menu_list)).getChildAt(0).performClick();
        DialogFragment[] popup = new DialogFragment[1];
        waitFor("my profile popup", () -> (popup[0] = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("ProfileInfoDialog")) != null && popup[0].getView() != null);
        return popup[0].requireView();
    }

    /** A picture file on the device. */
    static File photo(String name) throws Exception {
        File file = new File(NetJobs.app().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The room's file message of this name, once the server gave it its line. */
    static MsgData shown(MsgListActivity room, String name) {
        for (MsgData m : room.msgList) {
            if (m.getFileData() != null && name.equals(m.getFileData().getFileName()) && m.getMsgSeq() > 0) {
                return m;
            }
        }
        return null;
    }

    /** The view of this id on the message's line in the room's list, scrolled to, once the list shows the line. */
    static View rowView(MsgListActivity room, MsgData msg, int id) throws InterruptedException {
        // the user scrolls the list to the line
        for (int i = 0; i < room.listView.getAdapter().getCount(); i++) {
            Object item = room.listView.getAdapter().getItem(i);
            if (item instanceof MsgData && ((MsgData) item).getMsgSeq() == msg.getMsgSeq()) {
                room.listView.setSelection(i);
            }
        }
        View[] found = new View[1];
        waitFor("the line's view", () -> {
            for (int i = 0; i < room.listView.getChildCount() && found[0] == null; i++) {
                found[0] = tagged(room.listView.getChildAt(i), msg, id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The room's list row that holds the view. */
    static View line(MsgListActivity room, View inLine) {
        View line = inLine;
        while (line.getParent() != room.listView) {
            line = (View) line.getParent();
        }
        return line;
    }

    /** The line's block (time, unread count) beside its bubble is shown and lies within the line's frame. */
    static void withinLine(MsgListActivity room, View inLine, int block) {
        View shown = UserPath.seen(line(room, inLine).findViewById(block));
        View frame = (View) shown.getParent();
        assertTrue(room.getResources().getResourceEntryName(block) + " lies outside its line: " + shown.getTop() + ".." + shown.getBottom() + " in " + frame.getHeight(),
                shown.getTop() >= 0 && shown.getBottom() <= frame.getHeight());
    }

    private static View tagged(View view, MsgData msg, int id) {
        if (view.getId() == id && view.getTag() instanceof MsgData && ((MsgData) view.getTag()).getMsgSeq() == msg.getMsgSeq()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tagged(((ViewGroup) view).getChildAt(i), msg, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Bob, on a PC client of his own, sends a file message whose content names an uploaded file. */
    static void bobSendsFile(String roomId, String name, String content) throws Exception {
        sendsFile("bob", "bob123", "1002", roomId, name, content);
    }

    /** A user, on a PC client of their own, sends a file message whose content names an uploaded file. */
    static void sendsFile(String id, String password, String cmn, String roomId, String name, String content) throws Exception {
        try (Socket pc = NetJobs.device(id, password, false)) {
            String body = "ct:file\r\nrf:1001;1002\r\n\r\n" + name + "\r\n" + content + "\r\n";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = pc.getOutputStream();
            out.write(("SCOV 2 " + cmn + " " + id + "@drabenia.com MESG " + roomId + " PLN %00 " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
            pc.getInputStream().read();
        }
    }
}
