/*
 * Handles the result of the activity launched to pick or edit an image for ImageViewerActivity. A
 * successful result carries the chosen file in the picture_path extra. The callback stores that
 * value as a path, resolving content URIs first, and starts a ContactAndFileBoxTask with 3 and the
 * current zoom step. Every exit runs removeSavedFile, including the failure toasts, except the
 * denied-permission branch.
 */
package app.fileviewer;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;

import androidx.core.content.ContextCompat;
import app.contact.ContactAndFileBoxTask;
import app.media.FileUtils;
import app.permission.PermissionDialogHelper;
import app.util3.AndroidUtil;

import java.net.URISyntaxException;

public final class ImagePickerResultCallback implements ActivityResultCallback {
    public final ImageViewerActivity activity;

    public ImagePickerResultCallback(ImageViewerActivity imageViewerActivity) {
        this.activity = imageViewerActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // The Android U branch differs only by the permission check it runs first; the remaining
        // handling is repeated below for earlier versions.
        boolean hasAndroidU = AndroidUtil.hasAndroidU();
        ImageViewerActivity imageViewerActivity = activity;
        if (hasAndroidU) {
            // Access counts as denied when full image access is not granted but user-selected
            // access is. In that case a denied-permission dialog is shown and the result is
            // dropped without calling removeSavedFile.
            if (ContextCompat.checkSelfPermission(ImageViewerActivity.contextOf(imageViewerActivity), "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ImageViewerActivity.contextOf(imageViewerActivity), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                new PermissionDialogHelper().showDeniedPermissionDialog(ImageViewerActivity.contextOf(imageViewerActivity), ImageViewerActivity.contextOf(imageViewerActivity).getString(R.string.y_permission_storage_denied_brarinor));
                return;
            }
            // A cancelled result, or one with no data, skips straight to removeSavedFile with no
            // toast.
            if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                String picturePath = activityResult.getData().getStringExtra("picture_path");
                if (picturePath != null && picturePath.length() > 0) {
                    // On Android T and later, a content URI is kept in uri and resolved to a file
                    // path. If parsing throws, a toast is shown and no task runs.
                    if (AndroidUtil.hasAndroidT() && picturePath.startsWith("content")) {
                        imageViewerActivity.uri = picturePath;
                        try {
                            imageViewerActivity.path = new FileUtils().getFilePath(ImageViewerActivity.contextOf(imageViewerActivity), Uri.parse(imageViewerActivity.uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(imageViewerActivity, 2131953557, Toast.LENGTH_SHORT).show();
                            imageViewerActivity.removeSavedFile();
                            return;
                        }
                    } else {
                        imageViewerActivity.path = picturePath;
                    }
                    // Seek bar progress becomes a step by integer division by 50; for example, 120
                    // gives 2 and 49 gives 0. These are the same 0 to 2 steps ZoomSeekBarListener
                    // snaps the bar to.
                    new ContactAndFileBoxTask(imageViewerActivity, 3).execute(new Integer[] {Integer.valueOf(imageViewerActivity.seekBar.getProgress() / 50)});
                } else {
                    Toast.makeText(imageViewerActivity, 2131953557, Toast.LENGTH_SHORT).show();
                }
            }
            imageViewerActivity.removeSavedFile();
            return;
        }
        // Same handling as the Android U branch, minus the permission check.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            String picturePath = activityResult.getData().getStringExtra("picture_path");
            if (picturePath != null && picturePath.length() > 0) {
                // hasAndroidT can still be true on this pre-U path, so content URIs are resolved
                // here as well.
                if (AndroidUtil.hasAndroidT() && picturePath.startsWith("content")) {
                    imageViewerActivity.uri = picturePath;
                    try {
                        imageViewerActivity.path = new FileUtils().getFilePath(ImageViewerActivity.contextOf(imageViewerActivity), Uri.parse(imageViewerActivity.uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(imageViewerActivity, 2131953557, Toast.LENGTH_SHORT).show();
                        imageViewerActivity.removeSavedFile();
                        return;
                    }
                } else {
                    imageViewerActivity.path = picturePath;
                }
                new ContactAndFileBoxTask(imageViewerActivity, 3).execute(new Integer[] {Integer.valueOf(imageViewerActivity.seekBar.getProgress() / 50)});
            } else {
                Toast.makeText(imageViewerActivity, 2131953557, Toast.LENGTH_SHORT).show();
            }
        }
        int i = ImageViewerActivity.DEFAULT_ZERO;
        imageViewerActivity.removeSavedFile();
    }
}
