package app.download;

import android.content.Context;

/**
 * Result codes used in this package: 1 done, 2 failed, 3 cancelled.
 */
public interface FileDownloadListener {
	
	/**
	 * 파일 다운로드 결과를 전송한다.
	 */
	public void onFileDownloadResult(Context context, int code, String url, String filePath, long fileSize);
	/**
	 * 파일 다운로드 진행률을 전송한다.
	 */
	public void onFileDownloadProgress(Context context, int code, int progress);

	public void onFileDownloadDecrypted(Context context, int code, String url);
}
