/*
 * Dialog callback that starts a file download through MessageViewBinder.startFileDownload when the
 * user confirms or when the dialog is passed without asking. It uses the context, message, room id
 * and room key captured at construction. Declining does nothing.
 */
package app.chat.file;

import android.content.Context;

import app.download.DialogResultCallback;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class FileDownloadCallback implements DialogResultCallback
{
	public final Context context;
	public final MsgData msgData;
	public final String roomId;
	public final byte[] roomKey;

	public FileDownloadCallback(Context context, MsgData msgData, String roomId, byte[] roomKey)
	{
		this.context = context;
		this.msgData = msgData;
		this.roomId = roomId;
		this.roomKey = roomKey;
	}

	@Override
	public void onClickPositiveButton()
	{
		MessageViewBinder.startFileDownload(context, msgData, roomId, roomKey);
	}

	@Override
	public void onClickNegativeButton() {}

	/**
	 * Passing the dialog takes the same path as the positive button, so the download starts
	 * without user input.
	 */
	@Override
	public void onPass()
	{
		MessageViewBinder.startFileDownload(context, msgData, roomId, roomKey);
	}
}
