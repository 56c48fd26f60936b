package app.image.loader;

import android.widget.ImageView;

/**
 * Told when an ImageLoader has finished one load: whether a bitmap was set on the view, and the
 * two extra values that were handed to loadImage.
 */
public interface ImageLoadCallback {
	void onPostImageLoad(ImageView imageView, boolean loaded, Object data, Object extra);
}
