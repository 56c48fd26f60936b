/*
 * Static helpers that build and show the upgrade, restore-sync and information-gathering dialogs.
 * The first two skip showing when the host activity is finishing and return the shown dialog or
 * null. The third composes a title and body from string resources and hands them to
 * DialogUtils.show with agree and disagree buttons.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drabenia.android.brarinor.R;

public class DialogFactory {
    // UpgradeDialog 타입.
    public static final int TYPE_BRARINOR_UPGRADE = 0;
    public static final int TYPE_NATE_INSTALL = 1;
    public static final int TYPE_NATE_UPGRADE = 2;

    /**
     * Returns null without creating a dialog when the activity is finishing; context must be an
     * Activity, since it is cast without a check.
     */
    public static Dialog showUpgradeDialog(Context context, int typeNateInstall, UpgradeDialogListener listener) {
        if(!((Activity)context).isFinishing()) {
            UpgradeDialog dialog = new UpgradeDialog(context, typeNateInstall);
            dialog.setButtonClickListener(listener);
            dialog.show();
            return dialog;
        }
        return null;
    }


	public static Dialog showSecretMessageSyncDialog(Context context, boolean isNewSetting, final CreateLaterRestoreListener listener) {
		// The finishing check applies only when isNewSetting is false, so a new setting shows the
		// dialog regardless.
		if(!isNewSetting && ((Activity)context).isFinishing()) return null;
		CreateLaterRestoreDialog dialog = new CreateLaterRestoreDialog(context, isNewSetting);
		dialog.setButtonClickListener(listener);
		dialog.show();
		return dialog;
	}

	public static void showInfoGatheringDialog(Context context, String code, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		int position;
		int[] payServiceStringKeys = {
				R.string.nate_pay_service_name,
				R.string.nate_pay_service_use,
				R.string.nate_pay_data_service_name,
				R.string.nate_pay_data_service_use_1,
				R.string.nate_data_service_name,
				R.string.nate_data_service_use
		};
		// code picks a pair in payServiceStringKeys: 00011 gives position 1 and indices 2 and 3,
		// 00012 gives position 2 and indices 4 and 5, anything else, null included, gives 0 and 1.
		if("00011".equals(code)) {
			position = 1;
		} else if("00012".equals(code)) {
			position = 2;
		} else {
			position = 0;
		}

		String payServiceTitle = context.getString(payServiceStringKeys[position * 2]);
		String payServiceUse = context.getString(payServiceStringKeys[(position * 2) + 1]);

		String payTitle = context.getString(R.string.dialog_message_infogathering_title, payServiceTitle);
		String payDesc = context.getString(R.string.dialog_message_infogathering_desc, payServiceUse) + "\n"
				+ context.getString(R.string.dialog_message_infogathering_use_ment, payServiceTitle) + "\n"
				+ context.getString(R.string.dialog_message_infogathering_use_contents);

		DialogUtils.show(context, payTitle, payDesc, R.string.agree, positive, R.string.disagree, negative, false);
	}
}
