/*
 * When the progress dialog is cancelled, asks the user to confirm with an alert built on the
 * exporter's context. Its two buttons hand off to DialogClickListener: the positive one with
 * action 1, which calls cancelSave, and the negative one with action 2, which reaches the default
 * branch and shows the export progress dialog again.
 */
package app.chat.export;

import app.dialog2.DialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final ChatExporter owner;

    public DialogCancelListener(ChatExporter chatExporter) {

        this.owner = chatExporter;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        final ChatExporter chatExporter = this.owner;
        final Context context = chatExporter.context;
        final AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);

        Resources resources = context.getResources();
        String message = resources.getString(R.string.cancel_upload);

        builder.setMessage(message);
        // Not cancelable, so the user has to pick one of the two buttons to close it.
        builder.setCancelable(false);

        DialogClickListener listener1 = new DialogClickListener(chatExporter, 1);
        builder.setPositiveButton(R.string.save_file, listener1);

        DialogClickListener listener2 = new DialogClickListener(chatExporter, 2);
        builder.setNegativeButton(R.string.cancel, listener2);

        AlertDialog dialog = builder.create();
        dialog.show();
        return;
    }

}
