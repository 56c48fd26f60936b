/*
 * Callback that receives the result of one upload, identified by its upload id.
 */
package app.download;

import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;

public interface FileUploadListener {
	void onFileUploadResult(int uploadId, FileUploadResultData resultData);
}
