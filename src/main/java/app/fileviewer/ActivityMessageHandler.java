/*
 * Routes messages for a FileListViewerActivity: each message's what code is passed to
 * FileListViewerActivity.setupViewer on the handler's looper, and any exception is logged when
 * logging is enabled and never rethrown.
 */
package app.fileviewer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;

public final class ActivityMessageHandler extends Handler {
	public final FileListViewerActivity activity;

	public ActivityMessageHandler(FileListViewerActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Null messages are dropped; for the rest, only msg.what is used.
		if (msg == null) return;

		try {
			FileListViewerActivity.setupViewer(activity, msg.what);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
