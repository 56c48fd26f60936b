package app.msg.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
    public BackKeyDialogListener() {
    }

    // Swallows the back key so the dialog stays open
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // All other keys fall through to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
