/*
 * Handles a tap in a moim row's popup menu by comparing the tapped item's title with localized
 * strings from the dialog's activity. A bookmark title toggles the row's bookmark through the
 * dialog's view model. A notification title toggles its notification the same way. The leave title
 * opens a confirm dialog that carries the row's tree id, moim id and position. The dialog, the
 * list and the position are fixed when the listener is built, so the position must still index the
 * same MoimInfo when the tap arrives.
 */
package app.ellavio;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMoimListDialog;

import app.dialog2.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import android.app.Activity;

public final class EllaVioMoimMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Dialog whose activity supplies the strings for title matching and whose view model receives
     * the toggle requests.
     */
    public final EllaVioMoimListDialog dialog;
    public final ArrayList moimList;
    public final int position;

    public EllaVioMoimMenuListener(EllaVioMoimListDialog ellaVioMoimListDialog, ArrayList arrayList, int i) {
        this.dialog = ellaVioMoimListDialog;
        this.moimList = arrayList;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        EllaVioMoimListDialog ellaVioMoimListDialog = this.dialog;
        // Throws at once if the stored dialog or list is null, before any title is read.
        Intrinsics.checkNotNullParameter(ellaVioMoimListDialog, "this$0");
        ArrayList arrayList = this.moimList;
        Intrinsics.checkNotNullParameter(arrayList, "$this_run");
        boolean isBookmarkMenu;
        boolean isNotificationMenu;
        CharSequence title = menuItem.getTitle();
        Context context = null;
        Context context2 = ellaVioMoimListDialog.activity;
        // A null activity throws an uninitialized-property exception here and ends the click, so
        // later comparisons only run with a live activity.
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            context2 = null;
        }
        // bookmark on/off menu
        if (Intrinsics.areEqual(title, context2.getString(2131954179))) {
            isBookmarkMenu = true;
        } else {
            Context context3 = ellaVioMoimListDialog.activity;
            if (context3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                context3 = null;
            }
            // Two different titles both select the bookmark branch; the value sent depends on the
            // stored state, not on which of the two titles was tapped.
            isBookmarkMenu = Intrinsics.areEqual(title, context3.getString(2131954178));
        }
        EllaVioMoimViewModel moimViewModel = ellaVioMoimListDialog.getViewModel();
        int i = this.position;
        Context context4 = ellaVioMoimListDialog.activity;
        if (isBookmarkMenu) {
            // The new value inverts the stored string: "true" sends 0, while "false", any other
            // text or null (parseBoolean gives false) sends 1.
            int bookmark = !Boolean.parseBoolean(((MoimInfo) arrayList.get(i)).getBookMark()) ? 1 : 0;
            moimViewModel.requestMoimBookmark(((MoimInfo) arrayList.get(i)).getTreeId(), ((MoimInfo) arrayList.get(i)).getMoimId(), bookmark, i);
        } else {
            if (context4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                context4 = null;
            }
            // notification on/off menu
            if (Intrinsics.areEqual(title, context4.getString(2131954183))) {
                isNotificationMenu = true;
            } else {
                Context context5 = ellaVioMoimListDialog.activity;
                if (context5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    context5 = null;
                }
                // As with bookmarks, either of the two notification titles leads to the same
                // toggle.
                isNotificationMenu = Intrinsics.areEqual(title, context5.getString(2131954182));
            }
            if (isNotificationMenu) {
                // Same inversion as the bookmark branch: a stored "true" sends 0, anything else
                // sends 1.
                int notification = !Boolean.parseBoolean(((MoimInfo) arrayList.get(i)).getNotification()) ? 1 : 0;
                moimViewModel.requestMoimNotification(((MoimInfo) arrayList.get(i)).getTreeId(), ((MoimInfo) arrayList.get(i)).getMoimId(), notification, i);
            } else {
                if (context4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    context4 = null;
                }
                // leave moim menu
                if (Intrinsics.areEqual(title, context4.getString(2131954185))) {
                    String treeId = ((MoimInfo) arrayList.get(i)).getTreeId();
                    String moimId = ((MoimInfo) arrayList.get(i)).getMoimId();
                    // The title and message of the confirm dialog come from the dialog's own
                    // context, while the dialog itself is anchored to the activity.
                    String string = ellaVioMoimListDialog.getContext().getString(2131951672);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = ellaVioMoimListDialog.getContext().getString(2131954186);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    Context context6 = ellaVioMoimListDialog.activity;
                    if (context6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                    } else {
                        context = context6;
                    }
                    // Nothing is sent from here; only the confirm dialog is shown, with
                    // MoimQuitDialogListener holding the tree id, moim id and position.
                    DialogHelper.showConfirmDialog((Activity) context, string, string2, new MoimQuitDialogListener(ellaVioMoimListDialog, treeId, moimId, i));
                }
            }
        }
        // Returns true for every title, including ones that match no branch, so every click is
        // reported as handled.
        return true;
    }
}
