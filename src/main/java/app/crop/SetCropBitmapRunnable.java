/*
 * Main-thread half of a bitmap reload: puts a new bitmap into the crop view, recycles the one it
 * replaces, centres the view if its scale is 1, then releases the waiting thread through the
 * latch.
 */
package app.crop;

import android.graphics.Bitmap;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

import java.util.concurrent.CountDownLatch;

public final class SetCropBitmapRunnable implements Runnable {
	public final ReloadCropBitmapRunnable owner;
	public final Bitmap bitmap;
	public final CountDownLatch latch;

	public SetCropBitmapRunnable(ReloadCropBitmapRunnable owner, Bitmap bitmap, CountDownLatch latch) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	@Override
	public void run() {
		CropImageActivity activity = owner.activity;

		// If the passed bitmap is null or is the one already held, the view and the current bitmap
		// stay as they are.
		if (activity.bitmap != bitmap && bitmap != null) {
			activity.cropImageView.setImageBitmapResetBase(bitmap, true);
			if (activity.bitmap != null)
				activity.bitmap.recycle();
			activity.bitmap = bitmap;
		}

		if (activity.cropImageView.getScale() == 1F)
			activity.cropImageView.center();

		// Counted down on every path, so the waiting thread is released unless an exception is
		// thrown above.
		latch.countDown();
	}
}
