/*
 * Replaces the activity's paint view with a fresh one from createPaintView, after fixing the old
 * view at its current size centred in the container and erasing it with that size.
 */
package com.drabenia.android.brarinor.uclib.paint;

import android.widget.RelativeLayout;

public final class ResetCanvasRunnable implements Runnable {
	public final NoteFingerPaintActivity activity;

	public ResetCanvasRunnable( final NoteFingerPaintActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		NoteFingerPaintActivity activity = this.activity;
		int width = activity.paintView.getWidth();
		int height = activity.paintView.getHeight();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		activity.paintView.setLayoutParams(params);
		activity.paintView.onEraseAll(width, height);
		// Only with a positive stroke width is the container background cleared and the old view
		// removed before the new one is added.
		if (activity.strokeDp > 0) {
			activity.paintContainer.setBackgroundResource(0);
			activity.paintContainer.removeView(activity.paintView);
		}
		activity.paintView = activity.createPaintView();
		activity.paintContainer.addView(activity.paintView);
	}
}
