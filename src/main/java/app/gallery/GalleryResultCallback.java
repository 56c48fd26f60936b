/*
 * Handles results of activities started from the gallery group screen, with the branch chosen by
 * type. Type 0 passes the returned data to FileUploadHelper.onCompleteGallery. Type 1 returns the
 * data unchanged as this activity's result and finishes. Any other type resolves the returned
 * content Uri to a file path and adds it as a one-element SelectedList extra when one is found. It
 * then returns the data and finishes.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.attach.FileUploadHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.FileUtils;

import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

import java.util.ArrayList;

public final class GalleryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int type;
    public final NewGalleryGroupListActivity activity;

    public GalleryResultCallback(NewGalleryGroupListActivity newGalleryGroupListActivity, int i) {
        this.type = i;
        this.activity = newGalleryGroupListActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        NewGalleryGroupListActivity newGalleryGroupListActivity = this.activity;
        switch (this.type) {
            case 0: {
                // Each branch ignores a non-OK result code or null data; the activity then neither
                // sets a result nor finishes.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // Type 0 hands the picked data to FileUploadHelper with the activity's
                        // bomb flag and item launcher instead of returning it.
                        new FileUploadHelper(newGalleryGroupListActivity, null).onCompleteGallery(data, newGalleryGroupListActivity.isBomb, newGalleryGroupListActivity.galleryItemLauncher);
                    }
                }
                return;
            }
            case 1: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        newGalleryGroupListActivity.setResult(Activity.RESULT_OK, data);
                        newGalleryGroupListActivity.finish();
                    }
                }
                return;
            }
            default: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // Stays null when the path lookup throws or returns empty; SelectedList is
                        // then not added, but the data is still returned.
                        String[] selectedPaths = null;
                        try {
                            Uri uri = data.getData();
                            String pathFromUri = new FileUtils().getPathFromUri(newGalleryGroupListActivity, uri, true);
                            if (!TextUtils.isEmpty(pathFromUri)) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(pathFromUri);
                                // The single resolved path becomes a one-element String array for
                                // the SelectedList extra.
                                selectedPaths = list.toArray(new String[0]);
                            }
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e(e);
                            }
                        }
                        if (selectedPaths != null) {
                            data.putExtra("SelectedList", selectedPaths);
                        }
                        newGalleryGroupListActivity.setResult(Activity.RESULT_OK, data);
                        newGalleryGroupListActivity.finish();
                    }
                }
                return;
            }
        }
    }
}
