/*
 * Every overload ends in the eight-argument show: the resource-id forms resolve title and message
 * with context.getString, and the shorter forms default to an OK button, no second button and a
 * cancelable dialog. That method builds the dialog with DialogHelper's builder, shows it and
 * returns it so the caller can dismiss it later.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a simple alert: a title and a message with an OK button, or with the two buttons the
 * caller names. Nothing is shown for a finishing activity.
 */
public class DialogUtils {

    public static AlertDialog show(Context context, String title, String message) {
        return show(context, title, message, android.R.string.ok, null, 0, null, true);
    }

    public static AlertDialog show(Context context, int title, int message) {
        return show(context, context.getString(title), context.getString(message));
    }

    /**
     * This form lets the caller make the dialog non-cancelable and act on OK.
     */
    public static AlertDialog show(Context context, int title, int message, boolean cancelable, DialogInterface.OnClickListener okListener) {
        return show(context, context.getString(title), context.getString(message), android.R.string.ok, okListener, 0, null, cancelable);
    }

    public static AlertDialog show(Context context, int title, int message, int positive, DialogInterface.OnClickListener positiveListener,
                                   int negative, DialogInterface.OnClickListener negativeListener) {
        return show(context, context.getString(title), context.getString(message), positive, positiveListener, negative, negativeListener, true);
    }

    public static AlertDialog show(Context context, String title, String message, int positive, DialogInterface.OnClickListener positiveListener,
                                   int negative, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        // A finishing activity gets no dialog and the caller gets null, so a returned dialog must
        // be null-checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // The positive listener may be null; the button then only dismisses the dialog.
        builder.setPositiveButton(positive, positiveListener);
        // A negative id of 0 means no second button, since 0 is never a valid resource id.
        if (negative != 0) {
            builder.setNegativeButton(negative, negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
