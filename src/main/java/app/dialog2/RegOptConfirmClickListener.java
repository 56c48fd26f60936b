/*
 * Handles clicks on a RegOptConfirmDialog's views by type: 0 reports a confirm and 1 a cancel to
 * the dialog's click listener, and both then dismiss the dialog; any other type calls
 * gotoPrivacyAgree without dismissing.
 */
package app.dialog2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.uclib.dialog.RegOptConfirmDialog;

public final class RegOptConfirmClickListener implements View.OnClickListener {
	
	public final int type;
	public final RegOptConfirmDialog dialog;
	
	public RegOptConfirmClickListener(RegOptConfirmDialog dialog, int type) {
		this.type = type;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		RegOptConfirmDialog dialog = this.dialog;
		switch(type) {
		case 0:
			int i = RegOptConfirmDialog.initialState;
			Intrinsics.checkNotNullParameter(dialog, "this$0");
			// The dialog's listener may be unset; the dialog is dismissed either way.
			DialogClickListener clickListener = dialog.getDialogClickListener();
			if(clickListener != null) {
				clickListener.onConfirmButtonClick();
			}
			dialog.dismiss();
			break;
		case 1:
			int i2 = RegOptConfirmDialog.initialState;
			Intrinsics.checkNotNullParameter(dialog, "this$0");
			DialogClickListener clickListener2 = dialog.getDialogClickListener();
			if(clickListener2 != null) {
				clickListener2.onCancelButtonClick();
			}
			dialog.dismiss();
			break;
		default:
			int i3 = RegOptConfirmDialog.initialState;
			Intrinsics.checkNotNullParameter(dialog, "this$0");
			dialog.gotoPrivacyAgree();
			break;
		}
	}
}
