/*
 * Click listener for a file-options dialog that turns the tapped row index into a call on
 * FileMsgHandler and then closes the dialog. When hasSaveOption is false, the row that leads to
 * onFileClick is not in the list. The index is then shifted up by one so that one switch serves
 * both list layouts.
 */
package app.chat.file;

import android.content.Context;
import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

public final class FileDialogClickListener implements DialogInterface.OnClickListener {

    public final FileMsgHandler host;
    public final boolean hasSaveOption;
    public final Context context;
    public final String path;
    public final byte[] payload;
    public final MsgData message;
    public final MsgFileData fileData;

    public FileDialogClickListener(FileMsgHandler host, boolean hasSaveOption,
                                   Context context, String path, byte[] payload, MsgData message, MsgFileData fileData) {
        this.host = host;
        this.hasSaveOption = hasSaveOption;
        this.context = context;
        this.path = path;
        this.payload = payload;
        this.message = message;
        this.fileData = fileData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean is = hasSaveOption;
        if (!is) {
            // Example: without that row, tapping row 0 becomes case 1 and runs checkBeforeOpen.
            // With it, row 0 stays 0 and calls onFileClick.
            which++;
        }
        Context ctx = context;
        String fp = path;
        byte[] payload = this.payload;
        MsgData msgData = message;
        switch (which) {
            case 0:
                host.onFileClick(ctx, null, fp, payload, msgData);
                break;
            case 1:
                // The flag goes to checkBeforeOpen as well, so the host knows which list layout
                // was shown.
                host.checkBeforeOpen(ctx, fp, payload, msgData, fileData, is);
                break;
        }
        // The dialog is dismissed for every index, including one that matches no case.
        dialog.dismiss();
    }

}
