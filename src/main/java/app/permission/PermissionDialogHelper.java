/*
 * Builds two non-cancelable alert dialogs. In each, the positive button opens a settings screen
 * scoped to this app's package through OpenSettingsClickListener: the app details screen for
 * denied permissions, or the overlay permission screen. The negative button gets a
 * DialogDismissListener. Both methods return without showing anything when DialogHelper gives no
 * builder.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.dialog2.DialogHelper;

import app.download.DialogDismissListener;

public class PermissionDialogHelper {
    public void showDeniedPermissionDialog(Context context, String mss) {
        // The "package" URI built from getPackageName points the settings screen at this app
        // rather than at a general list.
        Intent appDetailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null));
        AlertDialog.Builder message = DialogHelper.getAlertDialogBuilder(context, 2131954435);
        if (message == null) {
            return;
        }
        message.setMessage(mss);
        // Back presses and outside taps can't close the dialog, so the user has to choose one of
        // the two buttons.
        message.setCancelable(false);
        message.setPositiveButton(2131954694, new OpenSettingsClickListener(context, appDetailsIntent, 0));
        message.setNegativeButton(2131951758, new DialogDismissListener(28));
        message.show();
        message.create();
    }

    public void showWindowOverlayPermissionDialog(Context context, String mss) {
        Intent windowOverlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.fromParts("package", context.getPackageName(), null));
        AlertDialog.Builder message = DialogHelper.getAlertDialogBuilder(context, 2131954435);
        if (message == null) {
            return;
        }
        message.setMessage(mss);
        message.setCancelable(false);
        message.setPositiveButton(2131954694, new OpenSettingsClickListener(context, windowOverlayIntent, 1));
        message.setNegativeButton(2131951758, new DialogDismissListener(29));
        message.show();
        message.create();
    }
}
