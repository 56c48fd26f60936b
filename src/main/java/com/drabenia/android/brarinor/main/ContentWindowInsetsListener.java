package com.drabenia.android.brarinor.main;

import android.view.View;
import android.view.WindowInsets;

/**
 * From Android 15 windows draw edge to edge; this keeps the content clear of the status,
 * navigation and keyboard areas by padding the decor view with their insets.
 */
public final class ContentWindowInsetsListener implements View.OnApplyWindowInsetsListener {
	public final BaseActivity activity;

	public ContentWindowInsetsListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
		view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
		return insets;
	}
}
