/*
 * Opens an image in an external editor app and sends users to store pages for a fixed set of
 * packages. On Android Q and later, the editor path first copies the image into MediaStore and
 * passes its URI. It then launches the editor through the caller's ActivityResultLauncher if the
 * package is installed and enabled. If the package is missing or disabled, or the launch throws,
 * the FileRemoveListener is notified and an install prompt dialog is shown. The install helpers
 * send a statistic and then open a store listing.
 */
package app.file.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AlertDialog;
import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.fileviewer2.FileViewerHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.stat.StatHelper;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;
import app.util3.MediaStoreHelper;

public class AppLauncher {
    public static final int CYMERA_EDITOR = 0;
    public static final String CYMERA_PACKAGE_NAME = "com.cyworld.camera";
    public static final String CYMERA_PID = "0000280587";
    public static final int CYMERA_PREVIEW = 0;
    public static final String NATEMAIL_PACKAGE_NAME = "com.skcomms.android.mail";
    public static final String NATEMAIL_PID = "0000256609";
    public static final String BRARINOR_PACKAGE_NAME = "Uxpp.UC";
    public static final String BRARINOR_PID = "0000034344";
    public static final String NATE_PACKAGE_NAME = "com.drabenia.android.portalmini";
    public static final String NATE_PID = "0000075384";

    /**
     * Only cymeraType 0 attaches the image location to the intent. The listener may be null, and
     * it is called only on the fallback path.
     */
    public static final void gotoCymera(Context context, int cymeraType, String filePath, FileRemoveListener listener, final ActivityResultLauncher<Intent> launcher) {
        // From Android Q on, the image is handed over as a MediaStore URI.
        if (AndroidUtil.hasAndroidQ()) {
            String filePathAndroidQ = filePath;
            // The display name is the text after the last '/', so "/x/y/a.jpg" gives "a.jpg". A
            // path with no '/' is used whole, because lastIndexOf returns -1 and adding 1 gives 0.
            Uri uri = MediaStoreHelper.addImageToMediaStore(context, filePathAndroidQ.substring(filePathAndroidQ.lastIndexOf("/") + 1), "", null);
            // The entry is finished and its URI replaces filePath only when the copy succeeded;
            // otherwise the unfinished entry is removed.
            if (FileViewerHelper.copyFile(context, filePathAndroidQ, uri)) {
                MediaStoreHelper.finishImageToMediaStore(context, uri);
                filePath = String.valueOf(uri);
            } else if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
        }
        boolean installedCymera = false;
        PackageInfo packageInfoCompat = CompatUtils.getPackageInfoCompat(context, CYMERA_PACKAGE_NAME, 0);
        // An installed but disabled editor counts as absent and leads to the fallback.
        if (packageInfoCompat != null && packageInfoCompat.applicationInfo.enabled) {
            installedCymera = true;
        }
        if (installedCymera) {
            try {
                StatHelper.sendStat(context, "/run/cymera");
                ComponentName componentName = new ComponentName(CYMERA_PACKAGE_NAME, "com.cyworld.cymera.CameraMain");
                Intent intent = new Intent();
                intent.addFlags(524288);
                intent.setAction("com.cyworld.camera.action.IMAGE_EDIT");
                intent.setComponent(componentName);
                if (cymeraType == 0) {
                    intent.putExtra("picture_path", filePath);
                }
                // Returning here skips the fallback, so after a successful launch the listener is
                // not called and no dialog appears.
                launcher.launch(intent);
                return;
            } catch (Exception e2) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e2);
                }
            }
        }
        // The listener is called before the dialog is built, even if the dialog later turns out to
        // be null or fails to show.
        if (listener != null) {
            listener.onRemoveFile();
        }
        // DialogHelper may return null, in which case no prompt is shown and the method just ends.
        final AlertDialog alertDialogCompatCreateAlertDialog = DialogHelper.getAlertDialog(context, context.getString(2131951665), context.getString(2131951854));
        if (alertDialogCompatCreateAlertDialog != null) {
            // The negative button has no listener and just closes the dialog.
            alertDialogCompatCreateAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(2131951853), new DialogClickRouter(context, 25));
            alertDialogCompatCreateAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) context.getString(2131951855), (DialogInterface.OnClickListener) null);
            try {
                alertDialogCompatCreateAlertDialog.show();
            } catch (Exception e3) {
            }
        }
    }

    /**
     * Sends the statistic first, then opens the store details page, with packageName as the id
     * query value.
     */
    public static void installApp(Context context, String packageName, String statKey, String pid, boolean realback, String landing) {
        StatHelper.sendStat(context, statKey);
        AndroidUtil.executeUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Each install helper pairs one fixed package name and PID with the caller's options and stat
     * key.
     */
    public static void installCymera(Context context, boolean realback, String landing, String statKey) {
        installApp(context, CYMERA_PACKAGE_NAME, statKey, CYMERA_PID, realback, landing);
    }

    public static void installNateApp(Context context, boolean realback, String landing, String statKey) {
        installApp(context, NATE_PACKAGE_NAME, statKey, NATE_PID, realback, landing);
    }

    public static void installNateMail(Context context, boolean realback, String landing, String statKey) {
        installApp(context, NATEMAIL_PACKAGE_NAME, statKey, NATEMAIL_PID, realback, landing);
    }

    public static void installBrariNor(Context context, boolean realback, String landing, String statKey) {
        installApp(context, BRARINOR_PACKAGE_NAME, statKey, BRARINOR_PID, realback, landing);
    }
}
