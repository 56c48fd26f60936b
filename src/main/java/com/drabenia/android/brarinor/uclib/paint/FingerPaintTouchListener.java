/*
 * Forwards touch down, move and up events to the activity's paint view and redraws it, then moves
 * the activity's overlay image so its centre sits on the touch point, kept within the paint view's
 * measured bounds. Other actions are reported as not handled.
 */
package com.drabenia.android.brarinor.uclib.paint;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class FingerPaintTouchListener implements View.OnTouchListener {
	public final NoteFingerPaintActivity activity;

	public FingerPaintTouchListener( final NoteFingerPaintActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View v,  MotionEvent event) {
		NoteFingerPaintActivity activity = this.activity;
		boolean handled = true;
		// Pointer actions carry extra index bits in getAction, so they never match these three
		// values and fall through as unhandled.
		if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN
				&& event.getAction() != MotionEvent.ACTION_UP) {
			handled = false;
		} else {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Painting gets the raw coordinates; the clamping below affects only the overlay
				// position.
				activity.paintView.onTouchStart(x, y);
				activity.paintView.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				activity.paintView.onTouchUp();
				activity.paintView.invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				activity.paintView.onTouchMove(x, y);
				activity.paintView.invalidate();
				break;
			}

			// Keep the cursor inside the paint view
			if (x < 0.0F) {
				x = 0.0F;
			}
			if (x < 0.0F) {
				x = 0.0F;
			}
			// Clamp x to the paint view's measured width so the overlay cannot leave the right
			// edge.
			if (x > activity.paintView.getMeasuredWidth()) {
				x = activity.paintView.getMeasuredWidth();
			}
			if (y < 0.0F) {
				y = 0.0F;
			}
			float clampedY = y > activity.paintView.getMeasuredHeight() ? activity.paintView.getMeasuredHeight() : y;
			float ratioX = 1.0F / activity.paintView.getMeasuredWidth() * x;
			// The ratio round trip gives back the clamped coordinate: height 400, y 100 gives
			// inverted 0.75, then offsetY (1 - 0.75) * 400 = 100.
			float invertedRatioY = 1.0F - 1.0F / activity.paintView.getMeasuredHeight() * clampedY;
			float offsetX = ratioX * activity.paintView.getMeasuredWidth();
			float offsetY = (1.0F - invertedRatioY) * activity.paintView.getMeasuredHeight();

			// Center the cursor view on the touch point
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.overlayImage.getLayoutParams();
			// Margins are measured from the container's padding edge, so padding is subtracted
			// after adding the paint view's position and removing half the overlay size.
			layoutParams.leftMargin = (int) (activity.paintView.getLeft() + offsetX
					- Math.floor(activity.overlayImage.getMeasuredWidth() / 2) - activity.paintContainer.getPaddingLeft());
			layoutParams.topMargin = (int) (activity.paintView.getTop() + offsetY
					- Math.floor(activity.overlayImage.getMeasuredHeight() / 2) - activity.paintContainer.getPaddingTop());
			activity.overlayImage.setLayoutParams(layoutParams);
		}
		return handled;
	}
}
