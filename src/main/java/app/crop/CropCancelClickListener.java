/*
 * Click handler that closes the crop screen with a cancelled result, so the caller gets
 * RESULT_CANCELED and no image data.
 */
package app.crop;

import android.app.Activity;
import android.view.View;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

public final class CropCancelClickListener implements View.OnClickListener {
	public final CropImageActivity activity;

	public CropCancelClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
