/*
 * On a dialog press, reruns the helper's size check for the stored file with true and the fixed
 * values 5 and -1 as arguments, using the helper's activity, then closes the dialog.
 */
package app.chat.attach;

import android.content.DialogInterface;
import android.net.Uri;

public final class UploadSizeCheckListener implements DialogInterface.OnClickListener
{
	public final String fileName;
	public final Uri fileUri;
	public final FileUploadHelper owner;

	public UploadSizeCheckListener(FileUploadHelper owner, String fileName, Uri fileUri)
	{
		this.owner = owner;
		this.fileName = fileName;
		this.fileUri = fileUri;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.uploadFileSizeCheck(true, this.fileName, 5, -1, this.fileUri, owner.activity);
		dialog.dismiss();
	}
}
