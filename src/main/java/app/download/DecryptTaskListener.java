/*
 * Connects a decryption job to the download manager that started it: progress goes to the
 * manager's progress bar as secondary progress, and outcomes go to the manager's download listener
 * as result codes. The job counts as cancelled once the manager has no current task.
 */
package app.download;

import android.widget.ProgressBar;
import android.widget.Toast;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.MediaStoreHelper;
import com.drabenia.android.brarinor.R;

public final class DecryptTaskListener implements DecryptListener {
	
	public final FileTransferManager.DownloadHandler task;
	public final String filePath;
	
	public DecryptTaskListener(FileTransferManager.DownloadHandler task, String filePath) {
		this.task = task;
		this.filePath = filePath;
	}
	
	@Override
	public boolean isCancel() {
		return (task.manager.currentTask == null);
	}
	
	@Override
	public void onCancelled() {
		FileTransferManager.DownloadHandler task = this.task;
		FileTransferManager manager = task.manager;
		try {
			ProgressBar progressBar = manager.progressBar;
			if(progressBar != null) {
				progressBar.setSecondaryProgress(0);
				manager.progressBar.invalidate();
			}
			FileDownloadListener downloadListener = manager.downloadListener;
			if(downloadListener != null) {
				// 3: 다운로드 취소
				downloadListener.onFileDownloadResult(task.context, 3, task.url, null, 0L);
				// Clearing the listener means onDecryptComplete must not run after a cancel,
				// because that method uses the listener directly.
				manager.downloadListener = null;
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
	
	@Override
	public void onDecryptProgress(long progress) {
		FileTransferManager.DownloadHandler task = this.task;
		ProgressBar progressBar = task.manager.progressBar;
		if(progressBar != null) {
			// The long progress value is narrowed to int for the progress bar.
			progressBar.setSecondaryProgress((int)progress);
			task.manager.progressBar.invalidate();
		}
	}
	
	@Override
	public void onDecryptComplete(long fileSize, String unEncSavePath) {
		FileTransferManager.DownloadHandler task = this.task;
		// Any non-positive size shows the error toast and reports code 2;
		// a positive size reports 1.
		if(fileSize <= 0) {
			Toast.makeText(task.manager.context, R.string.download_error, Toast.LENGTH_SHORT).show();
		}
		// 2: 실패, 1: 완료
		int coeff = ((fileSize <= 0) ? 2 : 1);
		// The path reported is the filePath given at construction, not unEncSavePath; for example,
		// fileSize 0 reports code 2 with that path.
		task.manager.downloadListener.onFileDownloadResult(task.context, coeff, task.url, filePath, fileSize);
		
		// Scans unEncSavePath only when the handler asked for scanning and the size is positive.
		if((task.isScanning) && (fileSize > 0)) {
			MediaStoreHelper.scanMedia(task.manager.context, unEncSavePath, null);
		}
	}
}
