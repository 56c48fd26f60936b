/*
 * Keeps the details of one file chosen for upload. When the dialog button is pressed, it passes
 * those details to the helper's upload listener and closes the dialog.
 */
package app.chat.attach;

import android.content.DialogInterface;
import android.net.Uri;

import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;

public final class UploadConfirmListener implements DialogInterface.OnClickListener
{
	public final String fileName;
	public final Uri fileUri;
	public final int unitCount;
	public final long fileSize;
	public final boolean voiceFlag;
	public final String uploadPathId;
	public final int requestCode;
	public final FileUploadHelper owner;

	public UploadConfirmListener(FileUploadHelper owner, String fileName, Uri fileUri, int unitCount, long fileSize, boolean voiceFlag, String uploadPathId, int requestCode)
	{
		this.owner = owner;
		this.fileName = fileName;
		this.fileUri = fileUri;
		this.unitCount = unitCount;
		this.fileSize = fileSize;
		this.voiceFlag = voiceFlag;
		this.uploadPathId = uploadPathId;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// unitCount fills the uploadUtilType slot, a fixed 1 fills fileIndex, and no upload-files
		// info is sent. When the helper has no listener, nothing is sent, but the dialog still
		// closes.
		if (owner.listener != null) owner.listener.onRequestUploadFile(this.fileName, this.fileUri, this.unitCount, 1, 
			this.fileSize, this.voiceFlag, this.uploadPathId, this.requestCode, (UploadFilesInfo)null);
		dialog.dismiss();
	}
}
