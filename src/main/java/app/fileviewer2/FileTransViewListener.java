/*
 * View-side callbacks through which FileTransManager and DownloadResultListener push download
 * state, each naming the item by the flag given when its download started.
 */
package app.fileviewer2;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public interface FileTransViewListener
{
	void onFileDataDownloadResult(int result, int flag, int currentScheduleDate, boolean isSendMessage, boolean isShareMode);
	void onFileDownloadProgress(int flag,int progress);
		
	void onUpdateFileName(int flag,String fileName);
	void onUpdateFileSize(int flag,long fileSize);
	void onUpdateFileTransType(int flag,int fileTransType);
	void onUpdateFileTransView(int flag,int requestId);
	void onUpdateFilePath(int flag,String filePath);

	/**
	 * isFlagLast is true when no other download remains pending.
	 */
	void onMultiFileDataDownloadResult(int result, int flag, int currentScheduleDate, boolean isSendMessage, boolean isFlagLast, ViewerData viewerData, boolean isShareMode, boolean isSaveFileForMulti);

}
