package com.drabenia.android.brarinor.main;

import app.log.AppLogger;
import app.log.LogConfig;
import app.permission.PermissionListener;

/** The listener checkPermission hands the permission request: it logs what was denied. */
public final class PermissionResultListener implements PermissionListener {
	public final BaseActivity activity;

	public PermissionResultListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPermissionGranted() {
	}

	@Override
	public void onPermissionDenied(StringBuilder deniedStringBuilder) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d(activity.getClass().getSimpleName(), " : ", deniedStringBuilder, " Denied ");
		}
	}
}
