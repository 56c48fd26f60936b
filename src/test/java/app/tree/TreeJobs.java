package app.tree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioAdapter;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ellavio.DeptItemHolder;
import app.ellavio.DeptViewHolder;
import app.ellavio.TreeItemHolder;
import app.net.NetJobs;
import app.net.UserPath;

/** Test support for the tree jobs: alice (admin of tree T1) logged in on the login screen, her trees tab. */
final class TreeJobs {
    static final String TREE = "T1";
    /** The main screen alice reached through the login screen. */
    static MainActivity main;

    /** A fresh server state and session (NetJobs), the trees' caches emptied, alice logged in on the login screen. */
    static void signIn() throws Exception {
        NetJobs.start();
        TreeCache.clearInstance();
        TreeManager.clearInstance();
        main = UserPath.logIn("alice", "alice123");
    }

    /** The trees tab, tapped on the main screen, once its list shows the tree's row. */
    static EllaVioMainActivity treesTab() throws InterruptedException {
        EllaVioMainActivity tab = UserPath.tab(main, 2);
        waitFor("tree " + TREE + "'s row", () -> row(tab, TREE) != null);
        return tab;
    }

    /** The shown row of the tree in the trees tab, or null. */
    static EllaVioAdapter.EllaVioViewHolder row(EllaVioMainActivity tab, String treeId) {
        RecyclerView list = tab.findViewById(R.id.ellavio_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            int at = holder.getBindingAdapterPosition();
            if (holder instanceof EllaVioAdapter.EllaVioViewHolder && at >= 0 && treeId.equals(tab.getEllaVioAdapter().ellaVioList.get(at).treeId)) {
                return (EllaVioAdapter.EllaVioViewHolder) holder;
            }
        }
        return null;
    }

    /** Taps the tree's settings button on its row and, in the menu it opens, the item with this title. */
    static void menu(EllaVioMainActivity tab, String title) {
        row(tab, TREE).binding.imageSetting.performClick();
        pick(ShadowPopupMenu.getLatestPopupMenu(), title);
    }

    /** Taps the popup menu's item with this title. */
    static void pick(PopupMenu popup, String title) {
        ListView items = popup.getMenuListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The org chart's row that shows this name (a member or a department), once it is laid out. */
    static RecyclerView.ViewHolder chartRow(TreeListFragment chart, String name) throws InterruptedException {
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        waitFor(name + " in the org chart", () -> {
            RecyclerView list = chart.recyclerView;
            for (int i = 0; list != null && chart.treeAdapter != null && i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                TextView text = holder instanceof TreeItemHolder ? ((TreeItemHolder) holder).nameText
                        : holder instanceof DeptItemHolder ? ((DeptItemHolder) holder).nameText
                        : holder instanceof DeptViewHolder ? ((DeptViewHolder) holder).nameText : null;
                if (text != null && name.equals(text.getText().toString())) {
                    found[0] = holder;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The dialog shown last, while it shows. */
    static Dialog dialog() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() ? shown : null;
    }

    /** Taps the shown alert dialog's button (DialogInterface.BUTTON_POSITIVE ...). */
    static void tap(int button) {
        Dialog shown = dialog();
        (shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) shown).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog's message. */
    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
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
