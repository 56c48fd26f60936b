/*
 * Passes each message's what code to FileListViewerActivity.toggleOverlay and then to the base
 * Handler on the given looper. An exception from either call is logged when logging is enabled and
 * never rethrown.
 */
package app.fileviewer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;

public final class ActivityRefreshHandler extends Handler {
	public final FileListViewerActivity activity;

	public ActivityRefreshHandler(FileListViewerActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			FileListViewerActivity.toggleOverlay(activity, msg.what);
			super.handleMessage(msg);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
