/*
 * Click listener that forwards a view click to the activity's openMoreMenu, passing the clicked
 * view as the anchor. Any exception is logged and does not propagate.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.view.View;

import app.log.AppLogger;
import app.log.LogConfig;

public final class MoreMenuClickListener implements View.OnClickListener {
	public final TreeListActivity activity;
	
	public MoreMenuClickListener(final TreeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			activity.openMoreMenu(v);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.e(e);
		}
	}

}
