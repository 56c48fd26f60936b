package com.drabenia.android.brarinor.uclib.image.gallery;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * A picked selection coming back from the album's item list or from the preview is handed to the
 * screen that opened the album list, which then closes.
 */
public class GalleryResultCallback implements ActivityResultCallback<ActivityResult> {
	public final GalleryGroupListActivity activity;

	public GalleryResultCallback(GalleryGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
			activity.setResult(Activity.RESULT_OK, result.getData());
			activity.finish();
		}
	}
}
