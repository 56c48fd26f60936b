/*
 * Builds the first crop frame on the activity's bitmap: a rectangle centred in the image, sized
 * from the shorter side and shaped by the activity's aspect ratio when both parts are non-zero.
 * The frame is wrapped in an ActiconPanelView, set up with the matrix captured by
 * InitCropMatrixRunnable, and added to the crop view. If that view then holds exactly one panel,
 * it becomes the activity's focused highlight.
 */
package app.crop;

import android.graphics.Rect;
import android.graphics.RectF;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import crop.ActiconPanelView;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

public final class MakeDefaultCropRunnable implements Runnable {
	public final InitCropMatrixRunnable state;

	public MakeDefaultCropRunnable(InitCropMatrixRunnable state) {
		this.state = state;
	}

	@Override
	public void run() {
		CropImageActivity activity = state.activity;

		int width = activity.bitmap.getWidth();
		int height = activity.bitmap.getHeight();
		Rect imageRect = new Rect(0, 0, width, height);

		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("사진편집",
					"CropImageActivity makeDefault bitmap width=", width,
					", height=", height);

			AppLogger.d("사진편집",
					"CropImageActivity ==> dip to pixel...width=",
					AndroidUtil.dipToPixel(activity, width),
					", height=",
					AndroidUtil.dipToPixel(activity, height));

			AppLogger.d("사진편집",
					"CropImageActivity ==> convert dip to pixel...width=",
					AndroidUtil.convertDipToPixel(activity, width),
					", height=",
					AndroidUtil.convertDipToPixel(activity, height));
		}

		// Default crop size is the shorter side, adjusted to the aspect ratio
		int cropWidth = Math.min(width, height);
		int cropHeight = cropWidth;
		// A zero in either aspect part keeps the square. Example: a 4000x3000 bitmap with aspect
		// 16:9 gives cropWidth 3000 and cropHeight 3000*9/16 = 1687 by integer division.
		if (activity.aspectX != 0 && activity.aspectY != 0) {
			if (activity.aspectX > activity.aspectY) {
				cropHeight = cropWidth * activity.aspectY / activity.aspectX;
			} else {
				// Portrait or equal ratios shrink the width instead; for example 3:4 on a side of
				// 3000 gives width 2250.
				cropWidth = cropHeight * activity.aspectX / activity.aspectY;
			}
		}

		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("사진편집",
					"CropImageActivity makeDefault frame cropWidth=", cropWidth,
					", cropHeight=", cropHeight);

			AppLogger.d("사진편집",
					"CropImageActivity ==> dip to pixel...width=",
					AndroidUtil.dipToPixel(activity, cropWidth),
					", height=",
					AndroidUtil.dipToPixel(activity, cropHeight));
		}

		// Centres the frame; in the 4000x3000 case with a 3000x1687 frame, x = 500 and y =
		// (3000-1687)/2 = 656.
		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;

		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("사진편집",
					"CropImageActivity makeDefault frame x=", x,
					", y=", y);

			AppLogger.d("사진편집",
					"CropImageActivity makeDefault frame width=", x + cropWidth,
					", height=", y + cropHeight);
		}

		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
		ActiconPanelView highlightView = new ActiconPanelView(activity.cropImageView);
		// The last argument is true exactly when both aspect parts are non-zero, the same test
		// used for sizing above.
		highlightView.setup(state.imageMatrix, imageRect, cropRect, false, activity.aspectX != 0 && activity.aspectY != 0);
		activity.cropImageView.add(highlightView);

		activity.cropImageView.invalidate();
		// Focus is set only when this panel is the only entry, so if a panel is already present
		// none is focused here.
		if (activity.cropImageView.highlightViews.size() == 1) {
			activity.highlightView = activity.cropImageView.highlightViews.get(0);
			activity.highlightView.setFocus(true);
		}
	}
}
