/*
 * Accumulates decrypted byte counts into the DecryptTask and publishes progress in steps of at
 * least 100000 bytes; cancellation is read from the manager's decrypt listener and is false when
 * none is set.
 */
package app.download;

import app.crypto2.ProgressListener;

/**
 * 다운로드 작업 진행률 콜백 리스너
 */

public final class DownloadProgressListener implements ProgressListener
{
	public final FileTransferManager.DecryptTask task;
	public long lastReportedBytes;

	public DownloadProgressListener(FileTransferManager.DecryptTask task)
	{
		this.task = task;
		this.lastReportedBytes = 0;
	}

	@Override
	public boolean isCancel()
	{
		DecryptTaskListener decryptListener = task.manager.decryptListener;
		if (decryptListener != null)
			return decryptListener.isCancel();
		else
			return false;
	}

	@Override
	public void onProgress(long refined)
	{
		task.progress += refined;

		// 마지막 갱신 이후 100000 바이트 이상 진행되었을 때만 진행률을 갱신한다.
		if (lastReportedBytes + 100000L <= task.progress) {
			lastReportedBytes = task.progress;
			task.publishProgress();
		}
	}
}
