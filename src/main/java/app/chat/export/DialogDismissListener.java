package app.chat.export;

import android.content.DialogInterface;

/**
 * Dismissal triggers nothing; cancellation goes through DialogCancelListener.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final ChatExporter owner;

    public DialogDismissListener(ChatExporter chatExporter) {

        this.owner = chatExporter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Nothing to do when the dialog is dismissed.
    }

}
