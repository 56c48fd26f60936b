/*
 * Adapts a DialogInterface button click into a DialogClickListener call chosen by buttonType:
 * types 0 and 2 call onConfirmButtonClick, type 1 and every other value call onCancelButtonClick.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
	
	public final int buttonType;
	public final DialogClickListener listener;
	
	public ConfirmCancelClickListener(DialogClickListener listener, int buttonType) {
		this.buttonType = buttonType;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogClickListener listener = this.listener;
		// The which argument is ignored, and the boolean each callback returns is dropped.
		switch(buttonType) {
		case 0:
			listener.onConfirmButtonClick();
			break;
		case 1:
			listener.onCancelButtonClick();
			break;
		case 2:
			listener.onConfirmButtonClick();
			break;
		default:
			listener.onCancelButtonClick();
			break;
		}
	}
}
