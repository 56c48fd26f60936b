package com.drabenia.android.brarinor.uclib.image.gallery;

import app.async.CoroutineAsyncTask;
import app.gallery.GalleryGroupAdapter;
import app.gallery.GalleryLoader;

/**
 * Reads the device's albums off the main thread, then lists them and shows the empty notice when
 * there are none.
 */
public class GalleryGroupLoadTask extends CoroutineAsyncTask<Void, Void, GalleryLoader> {
	public final GalleryGropListActivity activity;

	public GalleryGroupLoadTask(GalleryGropListActivity activity) {
		this.activity = activity;
	}

	@Override
	public GalleryLoader doInBackground(Void... params) {
		return GalleryLoader.getInstance(activity.mContext, activity.galleryType);
	}

	@Override
	public void onPostExecute(GalleryLoader loader) {
		if (activity.isFinishing()) {
			return;
		}
		activity.groupData = loader;
		activity.galleryAdapter = new GalleryGroupAdapter(activity.mContext, activity.galleryType, loader);
		activity.listView.setAdapter(activity.galleryAdapter);
		GalleryGropListActivity.updateEmptyView(activity);
	}
}
