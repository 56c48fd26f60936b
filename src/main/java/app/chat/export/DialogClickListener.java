/*
 * Runs one of three exporter actions chosen at construction, whichever button fired. Action 0
 * starts the save task with a single argument of 0. Action 1 calls cancelSave, and any exception
 * it throws is logged when logging is enabled rather than propagated. Any other value shows the
 * export progress dialog again.
 */
package app.chat.export;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ChatExporter owner;

    public DialogClickListener(ChatExporter chatExporter, int action) {

        this.action = action;
        this.owner = chatExporter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final ChatExporter chatExporter = this.owner;

        switch (this.action) {
            case 0:

                Integer[] param = {0};
                chatExporter.saveTask.execute(param);
                return;
            case 1:

                try {
                    chatExporter.cancelSave();
                } catch (Exception ex) {
                    if (LogConfig.LOG_ENABLE) AppLogger.logException(ex);
                }
                return;


            default:

                String message = chatExporter.context.getString(R.string.export_chat);
                chatExporter.showProgressDialog(message, true);
                return;
        }

    }

}
