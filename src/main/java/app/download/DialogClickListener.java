/*
 * Turns a dialog button press into a DialogResultCallback call, chosen by the type fixed at
 * construction, so one class can serve both buttons of several warning dialogs. Types 0, 2 and 4
 * report positive. Types 1, 3, 5 and any other value report negative. Every type except 0 also
 * dismisses the dialog.
 */
package app.download;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DialogResultCallback listener;

    public DialogClickListener(DialogResultCallback callback, int type) {
        this.type = type;
        this.listener = callback;
    }

    /**
     * The outcome depends on type alone and which is never read, so an instance acts the same
     * whichever button it is attached to. A null listener skips the callback but still gets the
     * dismiss.
     */
    private void handleDialogClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                // Positive action without dismissing the dialog
                if (listener != null) {
                    listener.onClickPositiveButton();
                }
                break;
            case 2:
            case 4:
                if (listener != null) {
                    listener.onClickPositiveButton();
                }
                dialog.dismiss();
                break;
            case 1:
            case 3:
            case 5:
                if (listener != null) {
                    listener.onClickNegativeButton();
                }
                dialog.dismiss();
                break;

            default:
                if (listener != null) {
                    listener.onClickNegativeButton();
                }
                dialog.dismiss();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handleDialogClick(dialog, which);
    }
}
