package com.drabenia.android.brarinor.main;

import android.view.View;
import android.view.WindowInsets;

/**
 * Android 15 draws edge to edge: the screen's content is kept clear of the status and navigation
 * bars by padding it by their insets.
 */
public final class ContentWindowInsetsListener implements View.OnApplyWindowInsetsListener {
	public final BaseActivity activity;

	public ContentWindowInsetsListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
		View content = activity.findViewById(android.R.id.content);
		if (content != null) {
			content.setPadding(bars.left, bars.top, bars.right, bars.bottom);
		}
		return view.onApplyWindowInsets(insets);
	}
}
