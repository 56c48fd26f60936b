/*
 * Handles clicks on the gallery group screen, with the action chosen by type. Type 0 opens the app
 * settings, type 1 asks for the media permissions again, and any other value launches the image
 * picker through the activity's pickMediaLauncher.
 */
package app.gallery;

import android.view.View;

import app.permission.PermissionRequest;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

import java.util.Arrays;

public final class GalleryGroupClickListener implements View.OnClickListener {
    public final int type;
    public final NewGalleryGroupListActivity activity;

    public GalleryGroupClickListener(NewGalleryGroupListActivity newGalleryGroupListActivity, int i) {
        this.type = i;
        this.activity = newGalleryGroupListActivity;
    }

    @Override
    public final void onClick(View view) {
        NewGalleryGroupListActivity newGalleryGroupListActivity = this.activity;
        switch (this.type) {
            case 0:
                NewGalleryGroupListActivity.openAppSettings(newGalleryGroupListActivity);
                return;
            case 1: {
                String[] mediaPermissions = new PermissionRequest().getMediaPermissions();
                // Arrays.copyOf hands the full permission list to the activity as a fresh array of
                // the same length.
                newGalleryGroupListActivity.checkMediaPermission(Arrays.copyOf(mediaPermissions, mediaPermissions.length));
                return;
            }
            default:
                // Runs before the picker is launched through pickMediaLauncher.
                newGalleryGroupListActivity.setLockTempPass();
                AndroidUtil.getImageContents(true, newGalleryGroupListActivity.pickMediaLauncher);
                return;
        }
    }
}
