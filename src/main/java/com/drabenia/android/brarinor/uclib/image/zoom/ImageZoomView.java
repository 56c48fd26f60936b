/*
 * Draws a bitmap panned and zoomed according to a TransformState, showing only the part that falls
 * inside the view. setImage and onLayout recompute the shared AspectQuotient from the view and
 * bitmap sizes and notify its observers. setZoomState subscribes this view to the zoom state, so
 * each change reaches update and triggers a redraw. onDraw turns pan (a fraction of the bitmap)
 * and zoom into a source rectangle in bitmap pixels and a destination rectangle in view pixels,
 * trimming both where the source runs past the bitmap edges. Nothing is drawn until both a bitmap
 * and a zoom state are set.
 */
package com.drabenia.android.brarinor.uclib.image.zoom;

import app.zoom.AspectQuotient;
import app.zoom.TransformState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
	/**
	 * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled to the destination rectangle.
	 */
	public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Both rectangles are reused on every draw instead of being allocated per frame.
	 */
	public final Rect srcRect = new Rect();
	public final Rect dstRect = new Rect();

	public final AspectQuotient aspectQuotient = new AspectQuotient();

	public ImageZoomView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public Bitmap bitmap;

	public AspectQuotient getAspectQuotient() {
		return aspectQuotient;
	}

	public TransformState zoomState;

	@Override
	public final void onDraw(final Canvas canvas) {
		if (null == bitmap) return;
		if (null == zoomState) return;

		final float aspectQuotient = this.aspectQuotient.get();

		final int viewWidth = getWidth();
		final int viewHeight = getHeight();
		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();

		final float panX = zoomState.getPanX();
		final float panY = zoomState.getPanY();
		// zoomX is view pixels per bitmap pixel: the state's zoom times the view-to-bitmap width
		// ratio, e.g. zoom 1, view 1000, bitmap 500 gives 2.
		final float zoomX = zoomState.getZoomX(aspectQuotient) * viewWidth / bitmapWidth;
		final float zoomY = zoomState.getZoomY(aspectQuotient) * viewHeight / bitmapHeight;

		// Setup source region
		final int srcLeft = (int) (panX * bitmapWidth - viewWidth / (zoomX * 2));
		// Pan marks the bitmap point at the view centre, so the window starts half a view (in
		// bitmap pixels) before it: panX 0.5, bitmap 500, view 1000, zoomX 2 gives srcLeft 250 -
		// 250 = 0.
		final int srcTop = (int) (panY * bitmapHeight - viewHeight / (zoomY * 2));
		// The window spans the view size divided by zoom, e.g. 1000 / 2 = 500 bitmap pixels,
		// giving srcRight 500.
		final int srcRight = (int) (srcLeft + viewWidth / zoomX);
		final int srcBottom = (int) (srcTop + viewHeight / zoomY);
		srcRect.left = srcLeft;
		srcRect.top = srcTop;
		srcRect.right = srcRight;
		srcRect.bottom = srcBottom;

		// Setup destination region
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = getWidth();
		dstRect.bottom = getHeight();

		// Clip both regions to the bitmap bounds
		if (srcRect.left < 0) {
			// Trimming the source also shifts the destination by the same amount in view pixels so
			// the scale stays unchanged: srcLeft -10 with zoomX 2 moves dstRect.left to 20; the
			// compound assignment truncates the float to int.
			dstRect.left += -srcRect.left * zoomX;
			srcRect.left = 0;
		}
		if (srcRect.right > bitmapWidth) {
			dstRect.right -= (srcRect.right - bitmapWidth) * zoomX;
			srcRect.right = bitmapWidth;
		}
		if (srcRect.top < 0) {
			dstRect.top += -srcRect.top * zoomY;
			srcRect.top = 0;
		}
		if (srcRect.bottom > bitmapHeight) {
			dstRect.bottom -= (srcRect.bottom - bitmapHeight) * zoomY;
			srcRect.bottom = bitmapHeight;
		}

		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}

	@Override
	public final void onLayout(final boolean changed, final int left, final int top, final int right,
			final int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Layout changes the view size, so the quotient is recomputed, but only once an image
		// exists.
		if (null != bitmap) {
			final float viewWidth = right - left;
			final float viewHeight = bottom - top;
			final float bitmapWidth = bitmap.getWidth();
			final float bitmapHeight = bitmap.getHeight();

			final AspectQuotient aspectQuotient = this.aspectQuotient;
			aspectQuotient.updateAspectQuotient(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
			aspectQuotient.notifyObservers();
		}
	}

	/**
	 * Specify a {@link Bitmap} to display.
	 * 
	 * @param bitmap
	 *            Image to show
	 */
	public void setImage( Bitmap bitmap) {
		this.bitmap = bitmap;
		if (null != this.bitmap) {
			// Before the first layout these sizes can be 0; onLayout recomputes the quotient once
			// real sizes are known.
			final float viewWidth = getWidth();
			final float viewHeight = getHeight();
			final float bitmapWidth = this.bitmap.getWidth();
			final float bitmapHeight = this.bitmap.getHeight();

			final AspectQuotient aspectQuotient = this.aspectQuotient;
			aspectQuotient.updateAspectQuotient(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
			aspectQuotient.notifyObservers();

			invalidate();
		}
	}

	/**
	 * 이미지와 zoom state 를 연결해 줘야 함
	 * 
	 * @param zoomState
	 */
	public void setZoomState( TransformState zoomState) {
		// Detach from the previous state so its changes stop redrawing this view.
		if (null != this.zoomState) {
			this.zoomState.deleteObserver(this);
		}
		this.zoomState = zoomState;
		// The argument must be non-null, since it is subscribed directly.
		this.zoomState.addObserver(this);
		invalidate();
	}

	@Override
	public void update( Observable observable,  Object data) {
		// Any notification just schedules a redraw; the observable and data are not read.
		invalidate();
	}
}
