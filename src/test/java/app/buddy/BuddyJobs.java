package app.buddy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.buddy3.BuddyManager;
import app.net.NetJobs;
import app.net.UserPath;
import app.buddy.invite.BuddyInvokeHost;
import app.buddy.invite.BuddyRecommendScreen;
import app.buddy.invite.BuddySearchHost;
import app.tabs.ActivityHostFragment;
import standin.StandInServer;

/** Test support for the buddy jobs: alice logged in on the login screen, her buddy tab picked, its views tapped. */
final class BuddyJobs {
    static StandInServer server;
    static MainActivity main;

    /** A fresh server state, alice logged in through the login screen, the buddy tab showing her buddies. */
    static BuddyListActivity signIn() throws Exception {
        server = NetJobs.start();
        NetJobs.forget(BuddyManager.class);
        main = UserPath.logIn("alice", "alice123");
        BuddyListActivity list = UserPath.tab(main, 0);
        waitFor("the buddy list", () -> shown(list).contains("Bob Lee"));
        return list;
    }

    static Application app() {
        return NetJobs.app();
    }

    /** The texts a view tree shows. */
    static String texts(View view) {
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

    /** The list's last row that shows the text (a buddy's own group comes after the favourites), scrolled onto the screen as the user scrolls. */
    static View row(AbsListView list, String text) throws InterruptedException {
        View[] found = new View[1];
        waitFor("a row showing " + text, () -> {
            int at = -1;
            for (int first = 0; first < Math.max(1, list.getCount()); first++) {
                if (layout(list, first, text) != null) {
                    at = first;
                }
            }
            return at >= 0 && (found[0] = layout(list, at, text)) != null;
        }, () -> {
            StringBuilder seen = new StringBuilder("rows " + list.getChildCount() + " of " + list.getCount() + " in " + list.getWidth() + "x" + list.getHeight() + ":");
            for (int i = 0; i < list.getChildCount(); i++) {
                seen.append(" [").append(texts(list.getChildAt(i)).replace('\n', '|')).append("]");
            }
            return seen.toString();
        });
        return found[0];
    }

    /** The list scrolled to show position first at its top; its last row on screen that shows the text, or null. */
    static View layout(AbsListView list, int first, String text) {
        list.setSelection(first);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View shown = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                shown = list.getChildAt(i);
            }
        }
        return shown;
    }

    /** A long press on the row that shows the text, then a tap on the item of the menu it opens. */
    static void rowMenu(AbsListView list, String text, String item) throws InterruptedException {
        row(list, text).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(item);
    }

    /** A tap on the item of the list dialog showing. */
    static void pick(String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** A tap on the item of the popup menu showing (the menu runs the item as a tap on its row does). */
    static void popupItem(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title's add-buddy button: the add-buddy screen with its page i (0 recommend, 1 search, 2 another ID) picked. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T addBuddyPage(BuddyListActivity list, int i) throws InterruptedException {
        BuddyInviteActivity add = UserPath.tap(main, list.titleLayout.getOption04Button());
        TabLayout tabs = add.findViewById(R.id.tab_layout);
        tabs.getTabAt(i).view.performClick();
        ViewPager pager = add.findViewById(R.id.view_pager);
        Class<?> host = i == 0 ? BuddyRecommendScreen.class : i == 1 ? BuddySearchHost.class : BuddyInvokeHost.class;
        ActivityHostFragment[] page = new ActivityHostFragment[1];
        waitFor("the page", () -> {
            page[0] = (ActivityHostFragment) add.getSupportFragmentManager().getFragments().stream()
                    .filter(host::isInstance).findFirst().orElse(null);
            return pager.getCurrentItem() == i && page[0] != null && page[0].getView() != null
                    && page[0].localActivityManager.getActivity(host.getSimpleName()) != null;
        });
        return (T) page[0].localActivityManager.getActivity(host.getSimpleName());
    }

    /** The dialog showing now. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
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

    /** As waitFor, with what was seen in the message when it times out. */
    static void waitFor(String what, BooleanSupplier done, java.util.function.Supplier<String> seen) throws InterruptedException {
        try {
            NetJobs.waitFor(what, done);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; " + seen.get(), e);
        }
    }
}
