/*
 * Carries out deleting and quitting a message room from the UI. delMsgRoom and quitMsgRoom first
 * show a confirmation dialog unless the saved preference for that action is set, and in that case
 * go straight to deleteRoom or quitRoom. A room with a valid id is handled by a server request
 * under a progress dialog. An invalid id is removed locally by a background DeleteRoomTask, which
 * broadcasts the result itself. The progress dialog is shared state: showProgressDialog creates
 * it, closeProgressDialog and hideLoadingDialog clear it, and ProgressDialogHandler makes it
 * cancelable 15 seconds after it is shown.
 */
package app.msg.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.async.CoroutineAsyncTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.attach.DialogChoiceListener;
import app.compat.DispatchingClickListener;
import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.download.DialogDismissListener;
import app.intent.IntentFactory;
import app.message.MsgRoomRequests;
import app.message.MsgUtil;
import app.prefs.PrefFilesManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import androidx.appcompat.app.AlertDialog;

public class MsgRoomManager {
    public static final int MSGROOM_CLOSE_SUCCESS = 1;
    public static final int MSGROOM_CLOSE_WAITING_FILE = 2;
    public static final int MSG_ROOM_DEL_TYPE = 1;
    public static final int MSG_ROOM_QUIT_TYPE = 0;
    /**
     * Last confirmation or notice dialog built here; each new one replaces it.
     */
    public AlertDialog alertDialog;
    public final Context context;
    /**
     * Set when a local DeleteRoomTask starts and cleared in its onPostExecute.
     */
    public DeleteRoomTask deleteTask;
    public final ProgressDialogHandler progressHandler;
    /**
     * Shared by every flow in this class and by DeleteRoomTask; set back to null when closed or
     * hidden.
     */
    public android.app.ProgressDialog progressDialog = null;
    public boolean pendingFlag = false;

    public MsgRoomManager(Context context) {
        this.deleteTask = null;
        this.alertDialog = null;
        this.context = context;
        // The handler uses the main looper, so the delayed cancelable switch runs on the UI
        // thread.
        this.progressHandler = new ProgressDialogHandler(this, Looper.getMainLooper());
        this.deleteTask = null;
        this.alertDialog = null;
    }

    public void setOnMsgRoomCloseListener(MsgRoomCloseListener listener) {
    }

    /**
     * Shows the confirmation dialog unless the delete preference is set; with it set, the room is
     * deleted at once.
     */
    public void delMsgRoom(Context context, String roomID) {
        if (!PrefFilesManager.getInstance().isRoomDelDialogCheck(context)) {
            showRoomActionDialog(context, roomID, true);
            return;
        }
        deleteRoom(context, roomID);
    }

    /**
     * Returns true only when the quit starts at once; false means a confirmation dialog is showing
     * instead.
     */
    public boolean quitMsgRoom(Context context, String roomID) {
        if (!PrefFilesManager.getInstance().isRoomQuitDialogCheck(context)) {
            showRoomActionDialog(context, roomID, false);
            return false;
        }
        // isClosedRoomSetting is false here, so an invalid room id finishes the activity rather
        // than deleting the room.
        quitRoom(context, roomID, false);
        return true;
    }

    public final void showRoomActionDialog(Context context, String roomID, final boolean isDelete) {
        int quitResID;
        int title;
        if (this.pendingFlag) {
            this.pendingFlag = false;
        }
        // isDelete picks both the message and the title resources, and is passed with the room id
        // to the positive button's DialogChoiceListener, which acts on the choice.
        if (isDelete) {
            quitResID = 2131954618;
        } else {
            quitResID = 2131954627;
        }
        if (isDelete) {
            title = 2131954031;
        } else {
            title = 2131954032;
        }
        String message = context.getString(quitResID);
        AlertDialog.Builder alert = DialogHelper.getAlertDialogBuilder(this.context);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.activity_woglist_box, null);
        alert.setView(dialogView);
        alert.setTitle(context.getString(title));
        ((TextView) dialogView.findViewById(R.id.woglist_box_content)).setText(message);
        ImageButton noClick = (ImageButton) dialogView.findViewById(R.id.woglist_box_checkbtn);
        noClick.setOnClickListener(new DispatchingClickListener(this, noClick, 4));
        alert.setPositiveButton(context.getString(2131954477), new DialogChoiceListener(this, context, isDelete, roomID));
        alert.setNegativeButton(context.getString(2131951758), new DialogClickRouter(this, 3));
        this.alertDialog = alert.create();
        this.alertDialog.show();
    }

    /**
     * A room that is translating is not deleted: a 1006 result is broadcast and a notice dialog is
     * shown instead.
     */
    public final void deleteRoom(Context context, final String roomID) {
        app.message.MsgRoomManager mngr = app.message.MsgRoomManager.getInstance(this.context);
        if (mngr.isMsgTranslating(roomID)) {
            sendMsgRoomDelResult("MSG", roomID, 1006);
            AlertDialog.Builder dialogBuilder = DialogHelper.getAlertDialogBuilder(this.context, 2131951665);
            dialogBuilder.setMessage(this.context.getString(2131954060));
            dialogBuilder.setPositiveButton(this.context.getString(2131954477), new DialogDismissListener(14));
            this.alertDialog = dialogBuilder.create();
            this.alertDialog.show();
            return;
        }
        // The progress dialog is shown before either path.
        showProgressDialog(context, context.getString(2131954195), false);
        // A valid id is deleted by a server request. Any other id is removed locally by
        // DeleteRoomTask, which sends its own result broadcast.
        if (MsgUtil.isValidRoomId(roomID)) {
            MsgRoomRequests.getInstance().requestWB_DEL_ROOM(context, roomID);
            return;
        }
        this.deleteTask = new DeleteRoomTask(this.context, roomID);
        this.deleteTask.execute(new Void[0]);
    }

    /**
     * For a valid id, sends the quit request under a progress dialog whose text depends on
     * isClosedRoomSetting. For an invalid id, a closed-room setting falls back to deleteRoom;
     * otherwise the context is cast to MsgListActivity and finished, so that path needs that
     * activity as context.
     */
    public final void quitRoom(Context context, String roomID, boolean isClosedRoomSetting) {
        int msgResID;
        if (MsgUtil.isValidRoomId(roomID)) {
            if (isClosedRoomSetting) {
                msgResID = 2131954195;
            } else {
                msgResID = 2131954197;
            }
            showProgressDialog(context, context.getString(msgResID), false);
            MsgRoomRequests.getInstance().requestWB_QUIT_ROOM(context, roomID, isClosedRoomSetting);
        } else if (isClosedRoomSetting) {
            deleteRoom(context, roomID);
        } else {
            ((MsgListActivity) context).finish();
        }
    }

    /**
     * Removes the room locally in doInBackground, then broadcasts a success result and hides the
     * progress dialog.
     */
    public class DeleteRoomTask extends CoroutineAsyncTask<Void, Void, Void> {
        public final Context context;
        public final String roomID;

        public DeleteRoomTask(Context context, String roomID) {
            this.context = context;
            this.roomID = roomID;
        }

        @Override
        public void onPreExecute() {
            // Uses the manager's context, not the task's, and casts it to Activity; a finishing
            // activity gets no dialog.
            Context context = MsgRoomManager.this.context;
            if (((Activity) context).isFinishing()) {
                return;
            }
            // In the deleteRoom path, showProgressDialog has already created the dialog, so it is
            // reused here and shown again. A dialog created here blocks the back key through
            // BackKeyDialogListener.
            if (MsgRoomManager.this.progressDialog == null) {
                MsgRoomManager.this.progressDialog = new android.app.ProgressDialog(context);
                MsgRoomManager.this.progressDialog.setMessage(context.getString(2131954053));
                MsgRoomManager.this.progressDialog.setOnKeyListener(new BackKeyDialogListener());
            }
            MsgRoomManager.this.progressDialog.show();
        }

        @Override
        public final Void doInBackground(Void... arg0) {
            app.message.MsgRoomManager.getInstance(this.context).removeMsgRoom(this.roomID);
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // The two-argument overload always reports code 100.
            MsgRoomManager.this.sendMsgRoomDelResult("MSG", this.roomID);
            if (MsgRoomManager.this.deleteTask != null) {
                MsgRoomManager.this.deleteTask = null;
            }
            MsgRoomManager.this.hideLoadingDialog();
        }
    }

    /**
     * Does nothing when the activity is finishing or a dialog is already showing, so a second call
     * keeps the first dialog and its timer.
     */
    public void showProgressDialog(Context context, String msg, boolean isCancelAble) {
        if (!((Activity) context).isFinishing() && (this.progressDialog == null || !this.progressDialog.isShowing())) {
            this.progressDialog = new android.app.ProgressDialog(context);
            this.progressDialog.setCancelable(isCancelAble);
            this.progressDialog.setMessage(msg);
            this.progressDialog.setOnDismissListener(new RoomDialogDismissListener(this));
            this.progressDialog.show();
            // The dialog becomes cancelable after 15 seconds
            this.progressHandler.sendEmptyMessageDelayed(0, 15000L);
        }
    }

    /**
     * Also removes the pending 15-second message, so a later dialog does not inherit it.
     */
    public void closeProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
            this.progressHandler.removeMessages(0);
        }
    }

    /**
     * Unlike closeProgressDialog, this leaves the 15-second message queued; when it arrives it
     * finds no dialog and does nothing.
     */
    public void hideLoadingDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Overload used after a local delete finishes; 100 is the result MsgRoomCloseResponseReceiver
     * treats as success.
     */
    public void sendMsgRoomDelResult(String roomType, String roomID) {
        sendMsgRoomDelResult(roomType, roomID, 100);
    }

    /**
     * IntentFactory gets the result, the response action, the command key with
     * MESSAGE_ROOM_DELETE, and the result key. Room type and id are added, and the intent goes out
     * only inside the app through LocalBroadcastManager.
     */
    public void sendMsgRoomDelResult(String roomType, String roomID, int result) {
        Intent aInt = IntentFactory.createIntent(result, "com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", "ACTION_COMMAND", "MESSAGE_ROOM_DELETE", "RESULT_CODE");
        aInt.putExtra("RoomType", roomType);
        aInt.putExtra("RoomID", roomID);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(aInt);
    }
}
