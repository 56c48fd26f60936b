/*
 * Applied after an image load finishes; it casts the target view to BlurImageView and sets a blur
 * mask of 3, and logs and ignores any failure, including a view of another type.
 */
package app.image.cache;

import android.widget.ImageView;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uclib.view.BlurImageView;
import app.image.loader.ImageLoadCallback;

public final class BlurPostLoadListener implements ImageLoadCallback {		
	
	@Override
	public void onPostImageLoad(ImageView imageView, boolean loadFromUri, Object currentKey, Object tag) {
		try {
			((BlurImageView)imageView).setBlurMaskFilter(3);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}		
	}

}
