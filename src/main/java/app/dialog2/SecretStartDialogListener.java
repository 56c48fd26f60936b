/*
 * Handles the two buttons and the dismissal of the secret start dialog held by
 * SecretStartDialogActivity. Each callback clears dialogShown first, so the flag is false whatever
 * the outcome. Cancel and confirm also dismiss startDialog; confirm returns true and cancel
 * returns false.
 */
package app.dialog2;

import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupActivity;
import com.drabenia.android.brarinor.uclib.dialog.SecretStartDialogActivity;

/**
 * SecretStartDialogActivity 의 다이얼로그 버튼 콜백.
 * 확인 시 SecretCertBackupActivity 로 이동한다.
 */
public final class SecretStartDialogListener implements DialogClickListener {
	public final SecretStartDialogActivity activity;

	public SecretStartDialogListener(SecretStartDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onCancelButtonClick() {
		activity.dialogShown = false;
		activity.startDialog.dismiss();
		return false;
	}

	@Override
	public boolean onConfirmButtonClick() {
		activity.dialogShown = false;
		Intent intent = new Intent(SecretStartDialogActivity.contextOf(activity), SecretCertBackupActivity.class);
		// SINGLE_TOP reuses a backup screen that is already on top instead of stacking a second
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		SecretStartDialogActivity.contextOf(activity).startActivity(intent);
		activity.startDialog.dismiss();
		return true;
	}

	@Override
	public boolean onDismiss() {
		activity.dialogShown = false;
		return true;
	}
}
