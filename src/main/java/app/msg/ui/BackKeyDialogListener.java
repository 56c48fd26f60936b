package app.msg.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
    public BackKeyDialogListener() {
    }

    // Swallows the back key so the dialog stays open
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; all other keys fall through to normal handling.
        if (keyCode == 4) {
            return true;
        }
        return false;
    }
}
