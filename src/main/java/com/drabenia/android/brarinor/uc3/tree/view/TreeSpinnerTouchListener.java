package com.drabenia.android.brarinor.uc3.tree.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Before the spinner opens its list, the drop-down widths are measured again; the touch goes on
 * to the spinner.
 */
public class TreeSpinnerTouchListener implements View.OnTouchListener {
	public final TreeSpinnerTitle title;

	public TreeSpinnerTouchListener(TreeSpinnerTitle title) {
		this.title = title;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			TreeSpinnerTitle.updateDropdownWidths(title);
		}
		return false;
	}
}
