package com.drabenia.android.brarinor.uc3.auth;

import android.app.Activity;
import android.content.DialogInterface;

/** The bug report was sent: the screen closes with a success result. */
public final class ReportCompleteListener implements DialogInterface.OnClickListener {
	private final AuthBugReportActivity activity;

	public ReportCompleteListener(AuthBugReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
