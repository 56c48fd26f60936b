/*
 * Click handler for the shortcut dialog's positive button. It is attached after the dialog is
 * shown, so it replaces the default auto-dismiss. It takes the trimmed title from the edit box and
 * asks ShortcutRequest for a room shortcut, tagged with the helper's class name. If the request
 * fails, the dialog stays open for another try.
 */
package app.msg.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.shortcut.ShortcutRequest;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

/**
 * If the pinned-shortcut request is successful, the dialog is closed.
 */
public final class ShortcutConfirmClickListener implements View.OnClickListener {
    public final EditText input;
    public final MsgRoomMenuHelper menu;
    public final MsgRoomData roomData;
    public final ArrayList buddyList;
    public final TextView titleView;

    public ShortcutConfirmClickListener(final MsgRoomMenuHelper menu,
                                        final EditText input, final MsgRoomData data,
                                        final ArrayList buddyList, final TextView view) {
        this.menu = menu;
        this.input = input;
        this.roomData = data;
        this.buddyList = buddyList;
        this.titleView = view;
    }

    @Override
    public final void onClick(final View v) {
        final EditText input = this.input;
        final MsgRoomMenuHelper helper = this.menu;
        // Falls back to an empty title if reading the text throws.
        String cmd = "";
        try {
            cmd = input.getText().toString().trim();
        } catch (final Exception e) {
            //empty
        }

        final ShortcutRequest req = new ShortcutRequest();
        final String tag = helper.getClass().getName();
        // roomData and buddyList are the values captured when the dialog was built; they are not
        // read again.
        if (req.requestMsgShortcut(helper.context, tag, cmd, this.roomData, this.buddyList)) {
            final Context remControls = helper.context;
            // The keyboard is hidden before the dismiss, with the title view as anchor. The
            // helper's context must be the BaseActivity that holds mAlertDialog.
            AndroidUtil.hideKeyboard(remControls, this.titleView);
            ((BaseActivity) remControls).mAlertDialog.dismiss();
        }
    }
}
