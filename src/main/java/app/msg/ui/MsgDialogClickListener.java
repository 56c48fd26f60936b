/*
 * Dialog button handler whose action is fixed by type at construction: 0 closes the message
 * activity, 1 closes the delete-confirm dialog, and any other value resets all emoticons and then
 * calls extraSelectionListener.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MsgListActivity activity;

    public MsgDialogClickListener(MsgListActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MsgListActivity activityLocalVar = this.activity;
        // The which argument is never read, so every button of the dialog runs the same action for
        // a given type.
        switch (this.type) {
            case 0:
                int type = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                activityLocalVar.closeMsgActivity();
                return;
            case 1:
                int type2 = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                activityLocalVar.closeMsgDeleteConfirmDialog();
                return;
            default:
                int type3 = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                activityLocalVar.seq.resetOnlyAllEmoticon();
                activityLocalVar.extraSelectionListener();
                return;
        }
    }
}
