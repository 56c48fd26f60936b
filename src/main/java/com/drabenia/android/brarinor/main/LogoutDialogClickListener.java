package com.drabenia.android.brarinor.main;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.file.share.AppLauncher;
import app.file.share.BrariNorUCNavi;

/**
 * The buttons of BaseActivity's account dialogs; the code says which one was pressed: 0 confirms
 * the logout, 1 and 2 are the forced upgrade's upgrade and close, 3 confirms a changed ID and 4
 * only closes an alert.
 */
public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;
	public final int code;

	public LogoutDialogClickListener(BaseActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (code) {
			case 0:
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_LOGOUT"));
				BrariNorUCNavi.gotoLoginActivityByLogout(activity, "BaseActivity");
				return;
			case 1:
				AppLauncher.installBrariNor(activity, false, "", "/upgrade/force");
				activity.closeAllActivity();
				return;
			case 2:
				// A forced upgrade can't be put off: closing the dialog closes the app.
				activity.closeAllActivity();
				return;
			case 3:
				BrariNorUCNavi.gotoMemberLoginActivityByIdChanged(activity);
				return;
			default:
				dialog.dismiss();
		}
	}
}
