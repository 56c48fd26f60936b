/*
 * Bundles several small UI follow-up actions into one Runnable. The constructor stores a target
 * object and an integer kind. run() casts the target to the type that kind expects and performs
 * one action on it, such as scrolling a list or web view, refreshing an adapter, hiding the soft
 * keyboard, posting a handler message, toggling a menu, or forwarding back presses and lifecycle
 * events. Callers must pair each kind with a target of the matching type, because the cast happens
 * only when run() executes.
 */
package app.buddy;

import app.log.AppLogger;

import app.msg.ui.ChatGptAgreeDialogListener;
import app.msg.ui.MsgRoomMenuHelper;

import kotlin.jvm.internal.Intrinsics;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.buddy.view.BuddyInnerLayout;
import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;
import com.drabenia.android.brarinor.uc3.msg.search.outside.SearchMsgRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken in run(). It is fixed at construction, so one instance always
     * performs the same action.
     */
    public final int kind;
    /**
     * Receiver of the action. Its expected type depends on kind and is checked only by the cast
     * inside run().
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object o = this.target;
        // Any kind without a case of its own, for example 1, 2, 4 or 12, falls through to default
        // and runs the emoticon palette action on the target.
        switch (this.kind) {
            case 0:
                BuddyInnerLayout buddyInnerLayout = (BuddyInnerLayout) o;
                // Scrolls to the last adapter position, which is the count minus one. With 5 items
                // that is position 4; with an empty adapter the index passed is -1.
                buddyInnerLayout.recyclerView.scrollToPosition(buddyInnerLayout.adapter.getItemCount() - 1);
                return;
            case 3:
                GalleryViewerListActivity galleryViewerListActivity = (GalleryViewerListActivity) o;
                int i = GalleryViewerListActivity.DEFAULT_ZERO;
                galleryViewerListActivity.getClass();
                // Sends message code 13 to the activity's load handler. Any exception from
                // building or sending it is logged rather than thrown out of run().
                try {
                    Message message = new Message();
                    message.what = 13;
                    galleryViewerListActivity.loadHandler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    AppLogger.logException(e);
                    return;
                }
            // Tells the search list adapter that its whole data set changed, so every visible row
            // rebinds.
            case 5:
                ((SearchMsgRoomListActivity) o).adapter.notifyDataSetChanged();
                return;
            case 6:
                MsgRoomMenuHelper msgRoomMenuHelper = (MsgRoomMenuHelper) o;
                // The helper's context is cast to Activity to reach its window's decor view, so
                // that context must be an Activity.
                AndroidUtil.hideKeyboard(msgRoomMenuHelper.context, ((Activity) msgRoomMenuHelper.context).getWindow().getDecorView());
                return;
            case 7:
                MsgListActivity msgListActivity = (MsgListActivity) o;
                int nonBuddyType = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                InputMethodManager inputMethodManager = (InputMethodManager) msgListActivity.getSystemService("input_method");
                // Returns early when the input service is missing or nothing has focus, because
                // the focused view supplies the window token.
                if (inputMethodManager == null || msgListActivity.getCurrentFocus() == null) {
                    return;
                }
                inputMethodManager.hideSoftInputFromWindow(msgListActivity.getCurrentFocus().getWindowToken(), 0);
                return;
            case 8:
                ChatGptAgreeDialogListener chatGptAgreeDialogListener = (ChatGptAgreeDialogListener) o;
                chatGptAgreeDialogListener.getClass();
                int nonBuddy = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                // Opens or closes the attach menu of the activity held by the dialog listener.
                chatGptAgreeDialogListener.activity.toggleAttachMenu();
                return;
            case 9:
                // Stops the typing animation on the title layout.
                int showTime = MsgTitleLayout.DEFAULT_SHOW_TIME;
                ((MsgTitleLayout) o).stopTypingAnimation();
                return;
            case 10:
                Object companion = NateMainWebActivity.Companion;
                NateMainWebActivity nateMainWebActivity = (NateMainWebActivity) o;
                Intrinsics.checkNotNullParameter(nateMainWebActivity, "this$0");
                View webView = nateMainWebActivity.getWebView();
                // The web view may be null, in which case nothing is scrolled. Otherwise it
                // returns to the top-left origin.
                if (webView != null) {
                    webView.scrollTo(0, 0);
                    return;
                }
                return;
            // Asks the activity to rebuild its options menu.
            case 11:
                ((ComponentActivity) o).invalidateMenu();
                return;
            // Triggers a back press through the dispatcher.
            case 13:
                ((OnBackPressedDispatcher) o).onBackPressed();
                return;
            case 14:
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) o;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                // Pause is dispatched before stop, following the normal lifecycle order.
                lifecycleOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                lifecycleOwner.dispatchStopIfNeeded$lifecycle_process_release();
                return;
            default:
                MyProfileNickEditActivity.showEmoticonPallet((MyProfileNickEditActivity) o);
                return;
        }
    }
}
