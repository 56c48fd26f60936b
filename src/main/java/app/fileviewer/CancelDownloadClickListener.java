/*
 * Cancels the file download for the activity's current viewerData when the bound view is clicked.
 * The viewerData object is handed to the FileTransManager singleton's cancel call.
 */
package app.fileviewer;

import android.view.View;

import app.fileviewer2.FileTransManager;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class CancelDownloadClickListener implements View.OnClickListener {
    public final MsgBombActivity activity;

    public CancelDownloadClickListener(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = MsgBombActivity.defaultCode;
        MsgBombActivity msgBombActivity = this.activity;
        msgBombActivity.getClass();
        FileTransManager.getInstance().cancelFileDownload(msgBombActivity.viewerData);
    }
}
