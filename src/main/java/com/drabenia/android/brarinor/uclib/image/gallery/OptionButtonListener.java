package com.drabenia.android.brarinor.uclib.image.gallery;

import android.view.View;

import app.util3.AndroidUtil;

/**
 * The title's more button opens the system picker; what is picked goes through the album list's
 * gallery result.
 */
public class OptionButtonListener implements View.OnClickListener {
	public final GalleryGroupListActivity activity;

	public OptionButtonListener(GalleryGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AndroidUtil.getImageContents(true, activity.galleryResultLauncher);
	}
}
