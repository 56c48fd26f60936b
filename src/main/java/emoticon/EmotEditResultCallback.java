/*
 * Receives three kinds of activity result for the image-edit activity, chosen by mode. Mode 0
 * loads the image already written to tempPath, and mode 1 delegates to a static lambda. Any other
 * mode decodes image bytes from the "data" extra, saves a resized copy to tempPath and shows it
 * for editing. In mode 0 and the default mode, a non-OK result calls cancelEdit.
 */
package emoticon;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.async.StringUtil;
import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.AppPaths;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotImgEditActivity;

import java.io.File;

public final class EmotEditResultCallback implements ActivityResultCallback {
    public final int mode;
    public final CustomEmotImgEditActivity activity;

    public EmotEditResultCallback(CustomEmotImgEditActivity customEmotImgEditActivity, int i) {
        this.mode = i;
        this.activity = customEmotImgEditActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                CustomEmotImgEditActivity customEmotImgEditActivity = this.activity;
                ActivityResult activityResult = (ActivityResult) obj;
                int i = CustomEmotImgEditActivity.requestCode;
                // -1 is Activity.RESULT_OK. Any other result ends the edit through cancelEdit.
                if (activityResult.getResultCode() == -1) {
                    // A null or blank tempPath falls back to emot_temp.jpg under BRARINOR_TEMP_PATH,
                    // so loading always gets a path.
                    if (StringUtil.isNullOrBlank(customEmotImgEditActivity.tempPath)) {
                        customEmotImgEditActivity.tempPath = AppPaths.BRARINOR_TEMP_PATH + "emot_temp.jpg";
                    }
                    customEmotImgEditActivity.loadImageFromPath(customEmotImgEditActivity.tempPath);
                    return;
                }
                customEmotImgEditActivity.cancelEdit();
                return;
            case 1:
                CustomEmotImgEditActivity.onCreate$lambda$5(this.activity, (ActivityResult) obj);
                return;
            default:
                CustomEmotImgEditActivity customEmotImgEditActivity2 = this.activity;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i2 = CustomEmotImgEditActivity.requestCode;
                if (activityResult2.getResultCode() == -1) {
                    Intent data = activityResult2.getData();
                    // data, its extras and the "data" byte array must all exist. Otherwise a toast
                    // is shown without touching imageFile or bitmap.
                    if (data != null && data.getExtras() != null && data.getExtras().getByteArray("data") != null) {
                        byte[] byteArray = data.getExtras().getByteArray("data");
                        Bitmap bitmap = null;
                        try {
                            // This uses the same fallback as mode 0, so the resized image is saved
                            // to the path that mode loads from.
                            if (StringUtil.isNullOrBlank(customEmotImgEditActivity2.tempPath)) {
                                customEmotImgEditActivity2.tempPath = AppPaths.BRARINOR_TEMP_PATH + "emot_temp.jpg";
                            }
                            String str = customEmotImgEditActivity2.tempPath;
                            // The image is decoded within maxImageSize. bitmap becomes non-null
                            // only when the decode and the save both succeed, and a failed decode
                            // or any exception clears imageFile.
                            Bitmap decodeSampledBitmap = BitmapUtil.decodeSampledBitmap(byteArray, customEmotImgEditActivity2.maxImageSize);
                            if (decodeSampledBitmap != null) {
                                File saveResizedImage = CustomEmotImgEditActivity.saveResizedImage(decodeSampledBitmap, str);
                                if (saveResizedImage != null) {
                                    customEmotImgEditActivity2.imageFile = saveResizedImage;
                                    bitmap = decodeSampledBitmap;
                                }
                            } else {
                                customEmotImgEditActivity2.imageFile = null;
                            }
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logErrorCause("CusromEmotImgEditActivity", e);
                            }
                            customEmotImgEditActivity2.imageFile = null;
                        }
                        // Null here covers undecodable bytes, a failed save and exceptions alike.
                        // Each case shows the same toast and leaves the activity's previous bitmap
                        // in place.
                        if (bitmap == null) {
                            customEmotImgEditActivity2.showToast(2131951944);
                            return;
                        }
                        customEmotImgEditActivity2.bitmap = bitmap;
                        // Registration info is set and zoom and scroll are reset before the new
                        // bitmap is set, so the image does not appear at the previous zoom.
                        // setEditMode(1) then puts the activity in edit mode 1.
                        customEmotImgEditActivity2.imageView.setRegistrationInfo(true);
                        customEmotImgEditActivity2.imageView.resetImageZoomScroll();
                        customEmotImgEditActivity2.imageView.setImageBitmap(bitmap);
                        customEmotImgEditActivity2.setEditMode(1);
                        return;
                    }
                    customEmotImgEditActivity2.showToast(2131951944);
                    return;
                }
                customEmotImgEditActivity2.cancelEdit();
                return;
        }
    }
}
