package app.dialog2;

import com.drabenia.android.brarinor.uclib.dialog.SupportEmailDialogActivity;

import app.buddy.profile.ProfileInfoFormatter;

/**
 * Confirm on the e-mail prompt opens the phone-ID e-mail screens; cancel only closes the prompt.
 */
public final class EmailDialogButtonListener implements DialogClickListener {
	public final SupportEmailDialogActivity activity;

	public EmailDialogButtonListener(SupportEmailDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirmButtonClick() {
		new ProfileInfoFormatter().gotoPhoneIdEmailSet(SupportEmailDialogActivity.getActivityContext(activity));
		return true;
	}

	@Override
	public boolean onCancelButtonClick() {
		return true;
	}

	@Override
	public boolean onDismiss() {
		return false;
	}
}
