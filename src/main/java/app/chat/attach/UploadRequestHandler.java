/*
 * Receives upload requests from the attach code. Three overloads start a file upload with more
 * detail each time, and the last two differ only in whether the final argument is upload-files
 * info or a voice length. Other methods forward an existing file message or cancel an upload by
 * request id.
 */
package app.chat.attach;

import android.net.Uri;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;

public interface UploadRequestHandler
{
	public void onRequestUploadFile(String mediaFilePath, Uri internalPathUri, int uploadUtilType, int fileIndex);

	public void onRequestUploadFile(String mediaFilePath, Uri internalPathUri, int uploadUtilType, int fileIndex, long fileSize, boolean voiceFlag, String uploadPathId, int requestCode, UploadFilesInfo uploadFilesInfo);

	public void onRequestUploadFile(String mediaFilePath, Uri internalPathUri, int uploadUtilType, int fileIndex, long fileSize, boolean voiceFlag, String uploadPathId, int requestCode, Long voiceLen);

	public void onSendForwardFileMsg(MsgFileData fileData);

	public void onRequestUploadFileCancel(long uploadRequestId);
}
