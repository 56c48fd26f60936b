/*
 * Dialog result callback that starts a file download by calling FileMsgHandler.startDownload with
 * the host, context, path, payload and message captured when it was built. Passing the check and
 * pressing the positive button both start the same download, and the negative button does nothing.
 */
package app.chat.file;

import android.content.Context;

import app.download.DialogResultCallback;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class FileConfirmCallback implements DialogResultCallback {

    public final FileMsgHandler host;
    public final Context context;
    public final String path;
    public final byte[] payload;
    public final MsgData message;

    public FileConfirmCallback(FileMsgHandler host, Context context, String path, byte[] payload, MsgData message) {
        this.host = host;
        this.context = context;
        this.path = path;
        this.payload = payload;
        this.message = message;
    }

    @Override
    public void onPass() {
        FileMsgHandler.startDownload(host, context, path, payload, message);
    }

    @Override
    public void onClickPositiveButton() {
        FileMsgHandler.startDownload(host, context, path, payload, message);
    }

    /**
     * Declining changes no state, so the file stays undownloaded.
     */
    @Override
    public void onClickNegativeButton() {
    }

}
