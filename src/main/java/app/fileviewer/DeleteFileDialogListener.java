/*
 * Handles the confirm click of a delete dialog in FileListViewerActivity. It shows a progress
 * dialog, then deletes through one of two paths chosen by the message's expiry time. Unexpired
 * messages are deleted by a local broadcast carrying a DEL_FILE_INFO command with user, room,
 * sequence and attachment fields. Expired ones go through a FileBoxAsyncTask instead. In both
 * paths deleteSdcard is forwarded: as "Y" or "N" in the broadcast, or as a constructor argument to
 * the task.
 */
package app.fileviewer;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.file.tasks.FileBoxAsyncTask;
import app.intent.IntentFactory;
import app.message.MsgUtil;
import app.prefs.LoginUtils;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class DeleteFileDialogListener implements DialogInterface.OnClickListener {
    public final FileListViewerActivity activity;
    public final ViewerData viewerData;
    public final boolean deleteSdcard;

    public DeleteFileDialogListener(FileListViewerActivity fileListViewerActivity, ViewerData viewerData, boolean deleteSdcard) {
        this.activity = fileListViewerActivity;
        this.viewerData = viewerData;
        this.deleteSdcard = deleteSdcard;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i2 = FileListViewerActivity.DEFAULT_VALUE;
        FileListViewerActivity fileListViewerActivity = activity;
        fileListViewerActivity.showProgressDialog();
        ViewerData viewerData = this.viewerData;
        if (MsgUtil.isNotExpired(viewerData.expiredTime)) {
            // isMulti is true only when msgContentType equals 84; every other content type is sent
            // as false.
            boolean isMulti = viewerData.msgContentType == 84;
            Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.REQUEST_FILEBOX", "ACTION_COMMAND", "DEL_FILE_INFO");
            intent.putExtra("CMN", LoginUtils.getBrariNorUser(fileListViewerActivity.activity).mCMN);
            intent.putExtra("isMulti", isMulti);
            intent.putExtra("RoomID", viewerData.roomID);
            // msgSeq is held as a string and parsed here. If it is not a decimal number,
            // Long.parseLong throws NumberFormatException after the progress dialog is already
            // showing.
            intent.putExtra("SEQUENCE", Long.parseLong(viewerData.msgSeq));
            intent.putExtra("attachNo", viewerData.attachNo);
            intent.putExtra("by", "fileview");
            intent.putExtra("DELETE_SDCARD", this.deleteSdcard ? "Y" : "N");
            LocalBroadcastManager.getInstance(fileListViewerActivity.activity).sendBroadcast(intent);
        } else {
            new FileBoxAsyncTask(fileListViewerActivity, this.deleteSdcard, viewerData, 1).execute(new Void[0]);
        }
    }
}
