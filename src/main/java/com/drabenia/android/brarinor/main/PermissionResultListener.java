package com.drabenia.android.brarinor.main;

import app.permission.PermissionDialogHelper;
import app.permission.PermissionListener;

/** The default answer to checkPermission: a denial shows the dialog that leads to the settings. */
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
		new PermissionDialogHelper().showDeniedPermissionDialog(activity.mContext,
				deniedStringBuilder.toString() + activity.getString(2131954434));
	}
}
