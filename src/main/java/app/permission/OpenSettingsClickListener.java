/*
 * Dialog button listener built by PermissionDialogHelper with a context, an intent and a mode: 0
 * for the app details dialog, 1 for the overlay dialog. The clicked dialog and button index are
 * ignored.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

// Opens the settings screen held in the intent; both modes behave the same.
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final Context inContext;
    public final Intent inIntent;

    public OpenSettingsClickListener(Context context, Intent intent, int mode) {
        this.mode = mode;
        this.inContext = context;
        this.inIntent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                inContext.startActivity(inIntent);
                return;
            default:
                inContext.startActivity(inIntent);
                return;
        }
    }
}
