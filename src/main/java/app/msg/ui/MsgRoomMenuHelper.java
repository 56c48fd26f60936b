/*
 * Builds the per-room options dialog for the room list and the shortcut dialog that can follow it.
 * showMsgDialog lists the actions and hands item clicks to MultiActionDialogListener. That
 * listener calls back into setAlarm, setFavorite or makeMsgRoomShortcut, or into msgDialog, which
 * is created on demand. makeMsgRoomShortcut shows an editable title dialog whose buttons are
 * rewired after show. The context is cast to an Activity: a BaseActivity for shortcuts and an
 * MRoomListActivity for alarm and favorite.
 */
package app.msg.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.compat.DispatchingClickListener;
import app.dialog2.DialogDismissRouter;
import app.dialog2.DialogHelper;
import app.download.DialogDismissListener;
import app.message.MsgUtil;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

import java.util.ArrayList;

public class MsgRoomMenuHelper {
    /**
     * Created on first use by showMsgDialog or by the delete action, and set back to null by
     * closeProgressDialog.
     */
    public MsgRoomManager msgDialog;

    public final Context context;
    public MsgRoomData roomData;
    /**
     * Set to true by the menu's delete action just before the room deletion starts.
     */
    public boolean isRoomDelMode;

    public MsgRoomMenuHelper(final Context context) {
        this.msgDialog = null;
        this.roomData = null;
        this.isRoomDelMode = false;
        this.context = context;
    }

    /**
     * Drops the manager after closing its progress dialog, so the next menu use builds a fresh
     * one. With no manager this does nothing.
     */
    public void closeProgressDialog() {
        if (null != this.msgDialog) {
            this.msgDialog.closeProgressDialog();
            this.msgDialog = null;
        }
    }

    /**
     * Show a shortcut creation request dialog.
     */
    public void makeMsgRoomShortcut(final MsgRoomData data) {
        if (null == data) {
            return;
        }

        final Context context = this.context;
        String title = data.getDisplayRoomTitle(context);
        // A null or empty display title falls back to a fixed text, so the edit box always starts
        // with a title.
        if (null == title || "".equals(title)) {
            final String defaultTitle = "대화방 관리"; // CHECKSTYLE IGNORE THIS 1 LINE
            title = defaultTitle;
        }

        // Raw list, handed unchanged to the confirm listener for the shortcut request.
        final ArrayList buddyList = data.getRoomBuddyCmnList(context);

        final LayoutInflater inflater = ((Activity) context).getLayoutInflater(); // CHECKSTYLE IGNORE THIS 1 LINE
        final int layout = R.layout.msg_shortcut_add;
        final View dialogView = inflater.inflate(layout, null);
        final TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        final String hint = context.getString(R.string.shortcut_edit_hint);
        titleView.setText(hint);

        // Maximum title length, used by both the input filter and the initial cursor position.
        final int titleLen = 20; // CHECKSTYLE IGNORE THIS 1 LINE
        final InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(titleLen) };
        // The cursor position is clamped to the filter limit. A 25-character title puts it at 20,
        // because setText keeps only 20 characters through the LengthFilter, and a selection past
        // the text end would throw.
        int inputLen = title.length();
        if (inputLen > titleLen) {
            inputLen = titleLen;
        }
        final EditText input = (EditText) dialogView.findViewById(R.id.edittext);
        // The filters are set before the text, so the initial title is already cut to the limit.
        input.setFilters(filters);
        input.setText(title);
        input.setSelection(inputLen);
        final AlertDialog.Builder builder = DialogHelper.getEditAlertDialogBuilder(context, R.string.msg_room_dlg_shortcut);

        builder.setView(dialogView);
        // Both buttons get only placeholder listeners here. The real handlers are attached after
        // show, because AlertDialog buttons exist only once the dialog is shown. A View click
        // listener also replaces the default dismiss, so a failed shortcut request leaves the
        // dialog open.
        builder.setPositiveButton(R.string.ok, new DialogDismissListener(14));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(14));
        final BaseActivity activity = (BaseActivity) context;
        // A finishing activity gets no dialog. The method returns before it touches buttons that
        // would not exist.
        if (!activity.isFinishing()) {
            activity.mAlertDialog = builder.create();
            activity.mAlertDialog.setOnDismissListener(new DialogDismissRouter(this, 1));
            activity.mAlertDialog.show();
        } else {
            return;
        }

        final AlertDialog alertDlg = activity.mAlertDialog;
        final Button createBtn = alertDlg.getButton(DialogInterface.BUTTON_POSITIVE);
        createBtn.setOnClickListener(new ShortcutConfirmClickListener(this, input, data, buddyList, titleView));

        final Button cancelBtn = alertDlg.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelBtn.setOnClickListener(new DispatchingClickListener(this, titleView, 5));
    }

    public void setAlarm(final Context context, final String roomId) {
        final MRoomListActivity activity = (MRoomListActivity) context;
        activity.setRoomAlarm(roomId);
    }

    public void setFavorite(final Context context, final String roomId, final boolean isFavor) {
        final MRoomListActivity activity = (MRoomListActivity) context;
        activity.requestRoomFavorite(roomId, isFavor);
    }

    /**
     * Each call records data as the current room and rebuilds the item array, and the listener
     * indexes that same array.
     */
    public void showMsgDialog(final MsgRoomData data) {
        if (null == this.msgDialog) {
            this.msgDialog = new MsgRoomManager(this.context);
        }
        this.roomData = data;
        final Context context = this.context;
        final String dialogTitle = context.getString(R.string.msg_room_dialog_title);
        final String roomKey = data.mRoomIDText;
        final boolean isSelfRoom = MsgUtil.isSelfRoom(roomKey);
        final ArrayList<String> actions = new ArrayList<String>();
        // The alarm item is left out for the user's own room, which shifts later positions by one.
        // The listener therefore matches items by label text, not by index.
        if (!isSelfRoom) {
            actions.add(context.getString(R.string.msg_room_dlg_setalarm));
        }
        actions.add(context.getString(R.string.msg_room_dlg_setfavorite));
        actions.add(context.getString(R.string.msg_room_dlg_delroom));
        actions.add(context.getString(R.string.msg_room_dlg_shortcut));

        final String[] items = new String[actions.size()];
        actions.toArray(items);

        // Any failure while building or showing the dialog is swallowed, and the menu simply does
        // not appear.
        try {
            final AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
            builder.setTitle(dialogTitle);
            builder.setItems(items, new MultiActionDialogListener(this, context, items, data, 0));
            final Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (final Exception e) {
            //empty
        }
    }
}
