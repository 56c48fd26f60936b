/*
 * Dismiss listener built around a TreeInvNewsAlarmFragment whose onDismiss callback does nothing,
 * so dismissing the dialog has no side effect here.
 */
package app.ellavio;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final TreeInvNewsAlarmFragment presenter;

    public DialogDismissListener(TreeInvNewsAlarmFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing to do when the dialog is dismissed
    }
}
