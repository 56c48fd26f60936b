package app.dialog2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uclib.dialog.SupportEmailDialogActivity;

import app.prefs.PrefManager;

/**
 * Once the e-mail prompt closes it is recorded as seen, so the main screen does not ask again, and
 * the empty host screen goes away.
 */
public final class EmailDialogDismissListener implements DialogInterface.OnDismissListener {
	public final SupportEmailDialogActivity activity;

	public EmailDialogDismissListener(SupportEmailDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		PrefManager.getInstance().setDontShowPhoneNumberLoginFirstPopup(SupportEmailDialogActivity.getActivityContext(activity));
		activity.finish();
	}
}
