/*
 * Image-load callback from WebPreviewAdapter that picks a scale type once a preview image has
 * loaded. Small images get padding and are fitted, larger ones are center-cropped, and failed
 * loads leave the view unchanged.
 */
package app.msg.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.image.loader.ImageLoadCallback;

public final class PreviewImageListener implements ImageLoadCallback {
	public final WebPreviewAdapter adapter;
	
	public PreviewImageListener(WebPreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPostImageLoad(ImageView imageView, boolean isLoadOk,
			Object data1, Object data2) {
		if(isLoadOk) {
			// The cast expects the loader to have set a BitmapDrawable on success.
			final BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			// Both intrinsic sides must be under 50 px. A 40x40 image is padded and fitted, while
			// a 40x60 image is cropped.
			if (drawable.getIntrinsicWidth() < 50
					&& drawable.getIntrinsicHeight() < 50) {
				imageView.setPadding(adapter.padding, adapter.padding, adapter.padding, adapter.padding);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}
	}
}
