package com.drabenia.android.brarinor.uclib.image.gallery;

import android.content.Intent;
import android.view.View;

/**
 * The title's more button picks an image from another app; the pick comes back as request 2,
 * which sends it at once.
 */
public class GalleryMoreClickListener implements View.OnClickListener {
	public final GalleryGropListActivity activity;

	public GalleryMoreClickListener(GalleryGropListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
		picker.addCategory(Intent.CATEGORY_OPENABLE);
		picker.setType("image/*");
		activity.startActivityForResult(picker, 2);
	}
}
