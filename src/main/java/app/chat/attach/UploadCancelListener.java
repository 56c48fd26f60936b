/*
 * On a button press, asks the helper's listener, if one is set, to cancel the upload with the
 * stored request id, then always closes the dialog.
 */
package app.chat.attach;

import android.content.DialogInterface;

public final class UploadCancelListener implements DialogInterface.OnClickListener
{
	public final long uploadRequestId;
	public final FileUploadHelper owner;

	public UploadCancelListener(FileUploadHelper owner, long uploadRequestId)
	{
		this.owner = owner;
		this.uploadRequestId = uploadRequestId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (owner.listener != null) owner.listener.onRequestUploadFileCancel(this.uploadRequestId);
		dialog.dismiss();
	}
}
