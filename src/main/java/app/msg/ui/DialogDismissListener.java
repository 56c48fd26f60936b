/*
 * Button click handler that dismisses the dialog given at construction, ignoring the dialog and
 * button passed to onClick.
 */
package app.msg.ui;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener
implements DialogInterface.OnClickListener
{
	public final AlertDialog dialog;

	public DialogDismissListener(AlertDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dialog.dismiss();
	}
}
