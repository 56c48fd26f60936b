/*
 * Runs checks before a file is opened or transferred. Each check either shows a two-button warning
 * dialog whose buttons report through DialogClickListener, or calls onPass on the callback at
 * once. An exception while deciding or showing a dialog also ends in onPass, so a failed warning
 * does not block the action. Type pairs 0/1, 2/3 and 4/5 belong to the video, size and APK
 * dialogs. showExistFileDialog only informs and uses DialogDismissListener with code 0.
 */
package app.download;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;

import app.dialog2.DialogHelper;
import app.dialog2.DialogUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.util3.AndroidUtil;

public class FileWarningDialog {

    /**
     * A video MIME type shows the dialog, with the positive button on type 0 and cancel on type 1.
     * Every other type, and a null callback, skips straight to the pass path.
     */
    public void checkVideoFileDialog(Context context, String mimeType, DialogResultCallback callback) {
        if (MimeTypes.isVideoMimeType2(mimeType)) {//동영상일때
            try {
                DialogUtils.show(context,
                        R.string.dlg_title_simple_alert, //2131951665
                        R.string.warn_message_notplay, //2131953549
                        2131954477,
                        new DialogClickListener(callback, 0),
                        R.string.cm_dlg_button_cancel, //2131951758
                        new DialogClickListener(callback, 1));

            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                if (callback != null) {
                    callback.onPass();
                }
            }
        } else {
            if (callback != null) {
                callback.onPass();
            }
        }

    }

    public void checkFileSizeWarnDialog(Context context, long fileSize, DialogResultCallback callback) {

        // No warning is shown on Wi-Fi or with no network at all, so only a non-Wi-Fi connection
        // reaches the size test.
        if (AndroidUtil.isWifiConnected(context) || !AndroidUtil.isNetworkConnected(context)) {

            if (callback != null) {
                callback.onPass();
            }
            return;
        }

        // Strictly greater: a file exactly at the threshold passes without a dialog.
        boolean isLimitSize = fileSize > FileUtils.getFileSendCheckSize();

        if (isLimitSize == false) {
            if (callback != null) {
                callback.onPass();
            }
            return;
        }

        try {
            DialogUtils.show(context,
                    R.string.dlg_title_simple_alert, //2131951665
                    R.string.dlg_mobile_datablock_msg, //2131953570
                    R.string.dlg_transfer_anyway, //2131954690
                    new DialogClickListener(callback, 2),
                    R.string.cm_dlg_button_cancel, //2131951758
                    new DialogClickListener(callback, 3));

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            if (callback != null) {
                callback.onPass();
            }
        }
    }

    /**
     * The outer try covers isApkMimeType itself, so a failure to classify also passes. The inner
     * try covers building and showing the dialog.
     */
    public void checkPopApkWarn(Context context, String mimeType, String originFileName, DialogResultCallback callback) {
        try {
            boolean runApkWarn = MimeTypes.isApkMimeType(mimeType, originFileName);
            if (runApkWarn) {
                try {
                    AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
                    builder.setMessage(R.string.warn_message_apk);
                    builder.setPositiveButton(context.getString(2131954477), new DialogClickListener(callback, 4));
                    builder.setNegativeButton(R.string.cm_dlg_button_cancel, new DialogClickListener(callback, 5));
                    builder.create().show();
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                    if (callback != null) {
                        callback.onPass();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onPass();
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            if (callback != null) {
                callback.onPass();
            }
        }
    }

    /**
     * No callback is involved. The single button's listener, with code 0, only dismisses.
     */
    public void showExistFileDialog(Context context) {
        try {
            AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
            builder.setMessage(R.string.dlg_file_box_confirm_other_file_exists);
            builder.setPositiveButton(context.getString(2131954477), new DialogDismissListener(0));
            builder.create().show();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

}
