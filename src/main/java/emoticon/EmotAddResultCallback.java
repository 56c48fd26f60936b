/*
 * Receives activity results for the add-emoticon screen. Mode 0 hands the result to a static
 * lambda on the activity. Any other mode expects image bytes under the "data" extra and decodes
 * them within maxImageSize. It saves a resized copy to the activity's temp path, and on success it
 * stores the file and bitmap and shows the bitmap. A decode failure or an exception clears
 * imageFile and shows a snackbar, and a non-OK result deletes the temp file.
 */
package emoticon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.async.SnackBarHelper;
import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EmotAddResultCallback implements ActivityResultCallback {
    public final int mode;
    public final CustomEmotAddActivity activity;

    public EmotAddResultCallback(CustomEmotAddActivity customEmotAddActivity, int i) {
        this.mode = i;
        this.activity = customEmotAddActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                CustomEmotAddActivity.onCreate$lambda$0(this.activity, (ActivityResult) obj);
                return;
            default:
                CustomEmotAddActivity customEmotAddActivity = this.activity;
                ActivityResult activityResult = (ActivityResult) obj;
                int i = CustomEmotAddActivity.initialCode;
                Intrinsics.checkNotNullParameter(customEmotAddActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityResult, "result");
                // -1 is Activity.RESULT_OK. Any other code, including a cancel, skips to
                // deleteTempFile below.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    Bitmap bitmap = null;
                    // Stays null only when there is no result data or the image could not be used
                    Object processed = null;
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            byte[] byteArray = extras.getByteArray("data");
                            if (byteArray != null) {
                                try {
                                    String tempPath = customEmotAddActivity.getTempImagePath();
                                    // This is a sampled decode bounded by maxImageSize, and a null
                                    // return means the bytes could not be decoded.
                                    Bitmap decodedBitmap = BitmapUtil.decodeSampledBitmap(byteArray, customEmotAddActivity.maxImageSize);
                                    if (decodedBitmap != null) {
                                        // bitmap and processed are set only when both the decode
                                        // and the save succeed. A decoded image whose save returns
                                        // null keeps processed null and reaches the snackbar
                                        // below.
                                        File file = CustomEmotAddActivity.saveResizedImage(decodedBitmap, tempPath);
                                        if (file != null) {
                                            customEmotAddActivity.imageFile = file;
                                            bitmap = decodedBitmap;
                                            processed = bitmap;
                                        }
                                    } else {
                                        customEmotAddActivity.imageFile = null;
                                    }
                                } catch (Exception e) {
                                    if (LogConfig.LOG_ENABLE) {
                                        AppLogger.logException(e);
                                    }
                                    customEmotAddActivity.imageFile = null;
                                }
                                // This is the outcome for the byte array: a snackbar on failure,
                                // or else the bitmap is stored on the activity and shown in the
                                // preview image view.
                                if (processed == null) {
                                    SnackBarHelper.Companion companion = SnackBarHelper.Companion;
                                    LinearLayout linearLayout = customEmotAddActivity.getBinding().layoutAddCustomEmoticon;
                                    Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutAddCustomEmoticon");
                                    companion.showSnackBar(linearLayout, 2131951944);
                                } else {
                                    customEmotAddActivity.bitmap = bitmap;
                                    customEmotAddActivity.getBinding().imageCustomEmoticon.setImageBitmap(bitmap);
                                }
                            }
                        }
                        // Any non-null intent sets processed to Unit here, so the check below
                        // shows its snackbar only when getData() returned null.
                        processed = Unit.INSTANCE;
                    }
                    if (processed == null) {
                        SnackBarHelper.Companion companion = SnackBarHelper.Companion;
                        LinearLayout linearLayout = customEmotAddActivity.getBinding().layoutAddCustomEmoticon;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutAddCustomEmoticon");
                        companion.showSnackBar(linearLayout, 2131951944);
                    }
                    return;
                }
                // On a non-OK result the temp file is removed and nothing else changes.
                customEmotAddActivity.deleteTempFile();
                return;
        }
    }
}
