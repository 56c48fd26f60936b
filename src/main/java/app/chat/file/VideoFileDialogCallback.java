/*
 * Dialog callback that, on confirm or pass, reads the message's file data and asks
 * fileHandler.fileBoxDataManager to check the video-file dialog for its MIME type. A new
 * FileDownloadCallback is chained to that check, so the download starts from the second dialog's
 * result. Missing file data shows a toast instead, and declining does nothing.
 */
package app.chat.file;

import android.content.Context;

import app.download.DialogResultCallback;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

public final class VideoFileDialogCallback implements DialogResultCallback
{
	public final FileMsgHandler fileHandler;
	public final Context context;
	public final String roomId;
	public final byte[] roomKey;
	public final MsgData msgData;

	public VideoFileDialogCallback(FileMsgHandler fileMsg, Context context, String roomId, byte[] roomKey, MsgData msgData)
	{
		this.fileHandler = fileMsg;
		this.context = context;
		this.roomId = roomId;
		this.roomKey = roomKey;
		this.msgData = msgData;
	}

	@Override
	public void onClickPositiveButton()
	{
		MsgFileData msgFileData = FileMsgHandler.getFileData(msgData);
		// Without file data there is no MIME type to check, so a toast is shown and no download is
		// started.
		if (msgFileData == null)
		{
			fileHandler.showToast(R.string.deviceplayer_no_fileinfo);
		}
		else
		{
			String mMimeType = msgFileData.getMimeType();
			fileHandler.fileBoxDataManager.checkVideoFileDialog(context, mMimeType,
					new FileDownloadCallback(context, msgData, roomId, roomKey));
		}
	}

	@Override
	public void onClickNegativeButton() {}

	@Override
	public void onPass()
	{
		// Passing takes the same path as confirming, including the toast when file data is
		// missing.
		MsgFileData msgFileData = FileMsgHandler.getFileData(msgData);
		if (msgFileData == null)
		{
			fileHandler.showToast(R.string.deviceplayer_no_fileinfo);
		}
		else
		{
			String mMimeType = msgFileData.getMimeType();
			fileHandler.fileBoxDataManager.checkVideoFileDialog(context, mMimeType,
					new FileDownloadCallback(context, msgData, roomId, roomKey));
		}
	}
}
