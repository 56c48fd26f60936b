package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;
import android.content.Intent;

/** The password did not match: opens the password search for this verified phone. */
public final class FindPwdConfirmListener extends JoinDialogListener {
	public FindPwdConfirmListener(JoinRegUsedEmailActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		host.startActivity(new Intent(host, JoinSearchPwdActivity.class).putExtra("IS_AFTER_AUTH", true));
	}
}
