/*
 * Click handler that saves the crop and returns. When AndroidUtil.hasAndroidU() is false it saves
 * at once. Otherwise it checks the media read permissions first, and a grant limited to the photos
 * the user picked shows a denied-permission dialog instead of saving.
 */
package app.crop;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.permission.PermissionDialogHelper;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

public final class CropGalleryPermissionClickListener implements View.OnClickListener {
	public final CropImageActivity activity;

	public CropGalleryPermissionClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AndroidUtil.hasAndroidU()) {
			CropImageActivity.saveAndReturn(activity);
		}
		else {
			String permission = "android.permission.READ_MEDIA_IMAGES";
			// Full image read access lets the save go ahead; without it, the grant for
			// user-selected photos is checked next.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				permission = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";
				// 선택한 사진만 허용된 경우 권한 거부 안내
				if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
					// Access to selected photos only stops the save here; if neither permission is
					// granted, control falls through to the save below.
					new PermissionDialogHelper().showDeniedPermissionDialog(activity, activity.getString(2131954445));
					return;
				}
			}
			CropImageActivity.saveAndReturn(activity);
		}
	}
}
