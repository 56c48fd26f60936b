package app.msg.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.buddy3.BuddyUtil;
import app.dialog2.ProgressDialogListener;
import app.stat.StatHelper;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.AddBuddyCommand;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.BaseCommandActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

/**
 * Dialog item listener shared by the message room menu (0), the add-buddy command (1)
 * and the buddy accept request (any other type).
 */
public final class MultiActionDialogListener implements DialogInterface.OnClickListener {

    /**
     * Chooses both the branch taken in onClick and how owner and arg1 to arg3 are read. For type 0
     * they are the helper, the target context, the shown labels and the room. For type 1 they are
     * the AddBuddyCommand, a list, the activity and a string. Any other type reads them as a buddy
     * list, a context, a string and a progress listener. A slot holding the wrong type fails with
     * ClassCastException only when clicked.
     */
    public final int actionType;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public MultiActionDialogListener(final Object owner, final Object arg1,
            final Object arg2, final Object arg3, final int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.actionType) {
        case 0: {
            final MsgRoomMenuHelper menuHelper = (MsgRoomMenuHelper) this.owner;
            // The clicked label comes from the same array the dialog displays, so which indexes it
            // directly.
            final String selected = ((String[]) this.arg2)[which];
            final Context context = menuHelper.context;
            // Labels are compared with the helper's resource strings, because the alarm item may
            // be missing and positions are not fixed.
            final boolean isAlarm = context.getString(R.string.msg_room_dlg_setalarm).equals(selected);
            final Context targetContext = (Context) this.arg1;
            final MsgRoomData roomData = (MsgRoomData) this.arg3;
            if (isAlarm) {
                menuHelper.setAlarm(targetContext, roomData.mRoomIDText);
                StatHelper.sendStat(context, "/msgbox/q/alert");
            } else if (context.getString(R.string.msg_room_dlg_setfavorite).equals(selected)) {
                // Toggles favorite by requesting the opposite of the room's current flag.
                menuHelper.setFavorite(targetContext, roomData.mRoomIDText, !roomData.isFavorite);
                StatHelper.sendStat(context, "/msgbox/q/bookmark");
            } else if (context.getString(R.string.msg_room_dlg_delroom).equals(selected)) {
                // The delete mode flag is set first. A manager is built with the target context
                // only if the helper has none yet.
                menuHelper.isRoomDelMode = true;
                if (null == menuHelper.msgDialog) {
                    menuHelper.msgDialog = new MsgRoomManager(targetContext);
                }
                menuHelper.msgDialog.delMsgRoom(targetContext, roomData.mRoomIDText);
                StatHelper.sendStat(context, "/msgbox/q/delete");
            } else if (context.getString(R.string.msg_room_dlg_shortcut).equals(selected)) {
                menuHelper.makeMsgRoomShortcut(roomData);
                StatHelper.sendStat(context, "/msgbox/q/wallpaper");
            }
            break;
        }
        case 1:
            AddBuddyCommand.handleGroupSelected((AddBuddyCommand) this.owner, (ArrayList) this.arg1,
                    (BaseCommandActivity) this.arg2, (String) this.arg3, dialog, which);
            break;
        default: {
            // The selected buddy id comes from the dialog together with the owner list. A null or
            // empty id sends no accept request.
            final String selectedItem = BuddyUtil.getSelectedBuddyId(dialog, (ArrayList) this.owner);
            if (!TextUtils.isEmpty(selectedItem)) {
                BuddyUtil.requestAcceptBuddy((Context) this.arg1, selectedItem, (String) this.arg2,
                        (ProgressDialogListener) this.arg3);
            }
            break;
        }
        }
    }
}
