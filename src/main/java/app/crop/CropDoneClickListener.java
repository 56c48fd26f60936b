/*
 * Click handler that crops the image and, when that works, returns it to the caller as a byte
 * array in the "data" extra of an intent whose action is "inline-data", then finishes.
 */
package app.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.image.BitmapUtil;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

public final class CropDoneClickListener implements View.OnClickListener {
	public final CropImageActivity activity;

	public CropDoneClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap croppedImage = activity.cropImage();
		if (croppedImage != null) {
			Bundle extras = new Bundle();
			extras.putByteArray("data", BitmapUtil.bitmapToByteArray(croppedImage));
			activity.setResult(Activity.RESULT_OK, new Intent().setAction("inline-data").putExtras(extras));
			activity.finish();
		} else {
			// A null crop keeps the screen open and clears the activity's saving flag instead of
			// finishing.
			activity.saving = false;
		}
	}
}
