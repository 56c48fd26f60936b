/*
 * Drives the add-emoticon upload UI from messages keyed on message.what: 0 marks the start, 1 an
 * error and 2 success, as the log lines show. Start registers the timeout and shows a progress
 * dialog. Error and success both unregister the timeout, reset the data view, delete the temp file
 * and close the dialog, then each shows its own snackbar. Any other what value is ignored.
 */
package emoticon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

import app.async.SnackBarHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EmotAddUploadHandler extends Handler {
    public final CustomEmotAddActivity activity;

    public EmotAddUploadHandler(CustomEmotAddActivity customEmotAddActivity, Looper looper) {
        super(looper);
        this.activity = customEmotAddActivity;
    }

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        int i = message.what;
        CustomEmotAddActivity customEmotAddActivity = this.activity;
        if (i == 0) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("CustomEmot", "-------------file Upload DID_START");
            }
            // The timeout is registered before the progress dialog opens, and each end branch
            // below unregisters it.
            CustomEmotAddActivity.Companion.registTimeOut(customEmotAddActivity);
            customEmotAddActivity.showProgressDialog(customEmotAddActivity.getString(2131955248), false);
        } else if (i != 1) {
            if (i == 2) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("CustomEmot", "-------------file Upload DID_SUCCEED");
                }
                // The timeout is unregistered first. The message itself is passed on so
                // responseUploadSuccess can read the upload's reply from it.
                CustomEmotAddActivity.Companion.unregistTimeOut(customEmotAddActivity);
                CustomEmotAddActivity.Companion.initDataView(customEmotAddActivity);
                CustomEmotAddActivity.Companion.responseUploadSuccess(customEmotAddActivity, message);
                customEmotAddActivity.deleteTempFile();
                customEmotAddActivity.closeProgressDialog();
                SnackBarHelper.Companion companion = SnackBarHelper.Companion;
                LinearLayout linearLayout = customEmotAddActivity.getBinding().layoutAddCustomEmoticon;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutAddCustomEmoticon");
                companion.showSnackBar(linearLayout, 2131951952);
            }
        } else {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("CustomEmot", "-------------file Upload DID_ERROR");
            }
            // The error path matches the success steps except that it skips responseUploadSuccess,
            // and it shows a different snackbar message.
            CustomEmotAddActivity.Companion.unregistTimeOut(customEmotAddActivity);
            CustomEmotAddActivity.Companion.initDataView(customEmotAddActivity);
            customEmotAddActivity.deleteTempFile();
            customEmotAddActivity.closeProgressDialog();
            SnackBarHelper.Companion companion2 = SnackBarHelper.Companion;
            LinearLayout linearLayout2 = customEmotAddActivity.getBinding().layoutAddCustomEmoticon;
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "layoutAddCustomEmoticon");
            companion2.showSnackBar(linearLayout2, 2131951951);
        }
    }
}
