package app.msg.ui;

import android.content.DialogInterface;

public final class DialogDismissListener
implements DialogInterface.OnClickListener
{
	public final h.g_2 dialog;

	public DialogDismissListener(h.g_2 dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Dismisses the dialog stored at construction, not the interface passed in.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dialog.dismiss();
	}
}
