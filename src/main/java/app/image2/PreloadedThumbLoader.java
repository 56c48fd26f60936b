/*
 * Serves bitmaps the caller already holds. A ThumbHolder key carries its bitmap, and fetchBitmap
 * returns it without decoding anything. loadImage passes only ThumbHolder keys on to the base
 * ImageLoader and ignores all others.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.cache.CacheType;

import app.image.loader.ImageLoader;

public class PreloadedThumbLoader extends ImageLoader {

	public PreloadedThumbLoader(Context context, CacheType cacheType) {
		super(context, cacheType);
	}

	/**
	 * A non-static inner class, so each holder is created through an instance of this loader.
	 */
	public class ThumbHolder {
		public final String label;
		public final Bitmap bitmap;

		public ThumbHolder(String label, Bitmap bitmap) {
			this.label = label;
			this.bitmap = bitmap;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	@Override
	public final Bitmap fetchBitmap(Context context, Object key) {

		Bitmap bitmap = null;

		if (key instanceof ThumbHolder) {

			ThumbHolder thumbHolder = (ThumbHolder) key;

			if (thumbHolder != null) {
				bitmap = thumbHolder.bitmap;
			}
		}

		return bitmap;
	}

	@Override
	public void loadImage(Object key, ImageView imageView, Object viewKey,
			Object extra) {
		if (key instanceof ThumbHolder) {
			super.loadImage(key, imageView, viewKey, extra);
		}
	}
}
