/*
 * Forwards a dialog's dismiss event to a DialogClickListener: type 0 calls onDismiss, while any
 * other type treats the dismissal as a cancel and calls onCancelButtonClick.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	public final int type;
	public final DialogClickListener listener;
	
	public DialogDismissListener(DialogClickListener listener, int type) {
		this.type = type;
		this.listener = listener;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		DialogClickListener listener = this.listener;
		switch(type) {
		case 0:
			listener.onDismiss();
			break;
		default:
			listener.onCancelButtonClick();
			break;
		}
	}
}
