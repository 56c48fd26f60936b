/*
 * Lazily creates one shared holder of the application context's display metrics and scales
 * reference sizes to the screen. The first getInstance call fixes the context, and contexts passed
 * later are ignored. Widths scale from a 480-pixel reference and heights from an 800-pixel one,
 * both taken in portrait terms.
 */
package app.async;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

public final class ScreenMetrics {
	public static final int DEFAULT_WIDTH = 420;
	public static ScreenMetrics instance = null;
	public Context context;
	public DisplayMetrics metrics;

	public static ScreenMetrics getInstance(Context context) {
		if (instance == null) {
			synchronized (ScreenMetrics.class) {
				if (instance == null) {
					ScreenMetrics tmp = new ScreenMetrics();
					tmp.context = null;
					tmp.metrics = null;
					tmp.context = context.getApplicationContext();
					// Without an application context the metrics stay null. getWidth and getHeight
					// then return 0, but the scaling methods need both fields set.
					if (tmp.context != null) {
						tmp.metrics = tmp.context.getResources().getDisplayMetrics();
					}
					instance = tmp;
				}
			}
		}
		return instance;
	}

	public int getWidth() {
		return this.metrics != null ? this.metrics.widthPixels : 0;
	}

	public int getHeight() {
		return this.metrics != null ? this.metrics.heightPixels : 0;
	}

	public void setFixedBodyWidth(View view) {
		// The cast requires the view's parent to be a FrameLayout. A view without layout params is
		// left untouched.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (params != null) {
			params.width = getFixedWidth(DEFAULT_WIDTH);
			view.setLayoutParams(params);
		}
	}

	public int getFixedWidth(float defaultWidth) {
		// Orientation 2 is landscape, where heightPixels is taken so that the portrait width is
		// used. Example: 420 on a 1080-pixel width gives 420 / 480 * 1080 = 945.
		int screenWidth = this.context.getResources().getConfiguration().orientation == 2 ? this.metrics.heightPixels : this.metrics.widthPixels;
		return (int) ((defaultWidth / 480.0f) * screenWidth);
	}

	public int getFixedHeight(float defaultHeight) {
		int screenHeight = this.context.getResources().getConfiguration().orientation == 2 ? this.metrics.widthPixels : this.metrics.heightPixels;
		return (int) ((defaultHeight / 800.0f) * screenHeight);
	}
}
