/*
 * Posts the activity's current bitmap to the main handler through SetCropBitmapRunnable, blocks
 * until that runnable counts the latch down, then runs the activity's crop callback.
 */
package app.crop;

import android.graphics.Bitmap;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

import java.util.concurrent.CountDownLatch;

public final class ReloadCropBitmapRunnable implements Runnable {
	public final CropImageActivity activity;

	public ReloadCropBitmapRunnable(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CountDownLatch latch = new CountDownLatch(1);

		Bitmap bitmap = activity.bitmap;
		activity.mainHandler.post(new SetCropBitmapRunnable(this, bitmap, latch));
		try {
			// The wait makes sure cropCallback runs after the view is updated; if it ran on the
			// handler's own thread, the posted task could never run and this would block.
			latch.await();
		} catch (InterruptedException e) {
			// An interrupt becomes an unchecked exception, and the callback is skipped.
			throw new RuntimeException(e);
		}

		activity.cropCallback.run();
	}
}
