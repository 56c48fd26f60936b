package com.drabenia.android.brarinor.join;

import android.app.Activity;
import android.content.DialogInterface;

/** The voice call is on its way: back to the SMS screen to type the code. */
public final class VoiceSuccessListener extends JoinDialogListener {
	public VoiceSuccessListener(JoinAuthVoiceCallActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		host.setResult(Activity.RESULT_OK);
		host.finish();
	}
}
