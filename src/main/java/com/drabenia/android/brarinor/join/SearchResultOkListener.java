package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;

/** The reset mail was sent: the password search screen closes. */
public final class SearchResultOkListener extends JoinDialogListener {
	public SearchResultOkListener(JoinSearchPwdActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		host.finish();
	}
}
