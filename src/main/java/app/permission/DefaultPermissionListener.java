/*
 * Reacts to the outcome of a permission request for an activity. A grant does nothing. If the only
 * denied text is the POST_NOTIFICATIONS label, the denial is just logged; any other denial shows
 * the dialog that leads to the app's settings, with the denied labels followed by a string
 * resource.
 */
package app.permission;

import com.skcomms.android.permission.PermissionsRequestActivity;

import kotlin.jvm.internal.Intrinsics;

import app.log.AppLogger;
import app.log.LogConfig;

import kotlin.text.StringsKt;

public final class DefaultPermissionListener implements PermissionListener {
    public final PermissionsRequestActivity activity;

    public DefaultPermissionListener(PermissionsRequestActivity permissionsRequestActivity) {
        this.activity = permissionsRequestActivity;
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(StringBuilder stringBuilder) {
        Intrinsics.checkNotNullParameter(stringBuilder, "deniedStringBuilder");
        // Trimming drops the trailing space that PermissionRequest leaves after removing the final
        // comma, so the text from a lone notification denial matches here.
        if (Intrinsics.areEqual(StringsKt.trim(stringBuilder), "알림")) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d(PermissionsRequestActivity._access$getMContext$p$s_35483206(this.activity).getClass().getSimpleName(), " : ", stringBuilder, " Denied ");
                return;
            }
            return;
        }
        PermissionDialogHelper dialog = new PermissionDialogHelper();
        dialog.showDeniedPermissionDialog(PermissionsRequestActivity._access$getMContext$p$s_35483206(this.activity), stringBuilder.toString() + PermissionsRequestActivity._access$getMContext$p$s_35483206(this.activity).getString(2131954434));
    }
}
