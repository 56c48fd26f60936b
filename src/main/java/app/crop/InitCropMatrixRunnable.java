/*
 * Captures the crop view's current image matrix, then posts MakeDefaultCropRunnable to the main
 * handler, which reads that matrix from this object's imageMatrix field.
 */
package app.crop;

import android.graphics.Matrix;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

public final class InitCropMatrixRunnable implements Runnable {
	public Matrix imageMatrix;
	public final CropImageActivity activity;

	public InitCropMatrixRunnable(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		imageMatrix = activity.cropImageView.getImageMatrix();
		activity.mainHandler.post(new MakeDefaultCropRunnable(this));
	}
}
