/*
 * Handles a dialog button press by its type code: types 3, 5, 6 and 7, and any value outside 0 to
 * 7, dismiss the dialog. Types 0, 1, 2 and 4 return without doing anything, which leaves the
 * dialog as it is.
 */
package app.ellavio;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public DialogButtonClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
