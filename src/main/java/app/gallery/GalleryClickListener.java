/*
 * One click handler shared by several controls of the gallery item list screen, where the action
 * code given at construction picks what a click does. Codes 0 to 4 open the viewer, open the app
 * settings, request the media permissions, flip the image quality, or toggle bundle sending. Any
 * other code finishes the screen with the current selection.
 */
package app.gallery;

import android.view.View;

import app.permission.PermissionRequest;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;

public final class GalleryClickListener implements View.OnClickListener {
    /**
     * Values outside 0 to 4 all fall through to the default branch.
     */
    public final int action;
    public final GalleryItemListActivity activity;
    public GalleryClickListener(GalleryItemListActivity activity,int action) {
        super();
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        GalleryItemListActivity tmp = this.activity;
        switch (action){
            case 0:
                GalleryItemListActivity.openViewer(tmp);
                break;
            case 1:
                GalleryItemListActivity.openAppSettings(tmp);
                break;
            case 2:
                tmp.checkMediaPermission(new PermissionRequest().getMediaPermissions());
                break;
            case 3:
                // Keeps the confirm button's selected state in step with imageQuality. Selected
                // means 2 and deselected means 1, so a first click on an unselected button leaves
                // it selected with quality 2.
                if (tmp.confirmButton.isSelected()) {
                    tmp.confirmButton.setSelected(false);
                    tmp.imageQuality = 1;
                } else {
                    tmp.confirmButton.setSelected(true);
                    tmp.imageQuality = 2;
                }
                break;
            case 4:
                GalleryItemListActivity.toggleSendBundleImage(tmp);
                break;
            default:
                tmp.finishWithSelection();
                break;
        }
    }
}
