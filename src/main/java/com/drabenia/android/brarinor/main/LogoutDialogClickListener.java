package com.drabenia.android.brarinor.main;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.file.share.BrariNorUCNavi;
import app.util3.AndroidUtil;

/**
 * The buttons of BaseActivity's account dialogs. The code tells which: 0 confirms the logout,
 * 1 and 2 are the forced upgrade's upgrade and close buttons (both leave the app, the first
 * through the store page), 3 confirms the changed-ID notice and 4 the auth-failure message.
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
				activity.showProgressDialog();
				LocalBroadcastManager.getInstance(activity.mContext)
						.sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_LOGOUT"));
				break;
			case 1:
				AndroidUtil.executeUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
				activity.closeAllActivity();
				break;
			case 2:
				activity.closeAllActivity();
				break;
			case 3:
				BrariNorUCNavi.gotoMemberLoginActivityByIdChanged(activity);
				break;
			default:
				activity.gotoLoginActivity();
				break;
		}
	}
}
