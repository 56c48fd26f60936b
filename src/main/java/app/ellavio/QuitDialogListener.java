/*
 * Dialog callbacks where only confirm acts, by asking the owning MoimMenuView to quit; all three
 * callbacks return true.
 */
package app.ellavio;

import app.dialog2.DialogClickListener;

public final class QuitDialogListener implements DialogClickListener {

    public final MoimMenuView owner;

    public QuitDialogListener(MoimMenuView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCancelButtonClick() {
        return true;
    }

    @Override
    public boolean onConfirmButtonClick() {
        owner.requestQuit();
        return true;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }
}
