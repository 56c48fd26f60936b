/*
 * Handles broadcasts for an open FileListViewerActivity, choosing a path by intent action. A
 * completed transfer updates the adapter's file id. A file-box response with DEL_FILE_INFO either
 * deletes the selected file or closes the progress dialog and shows a toast. A dataset-changed
 * broadcast refreshes the adapter and, for the current page, its file info. Single and list
 * message deletions are forwarded when they match the activity's room or mode. All branches run
 * inside one try, so an exception is only logged.
 */
package app.fileviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.CompatUtils;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;

import java.util.ArrayList;

public final class FileViewerReceiver extends BroadcastReceiver {
	public final FileListViewerActivity activity;

	public FileViewerReceiver(FileListViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			// Intents without an action are ignored.
			if (action == null) return;
			FileListViewerActivity activity = this.activity;

			if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED".equals(action)) {
				FileBoxData data = CompatUtils.INSTANCE.getParcelableExtraCompat(
						intent, "FileBoxItemData", FileBoxData.class);
				if (data != null) {
					FileViewerAdapter adapter = activity.mFileViewerAdapter;
					// Skipped when the activity has no adapter. notifyDataSetChanged follows
					// updateFileId so the pages redraw with the new id.
					if (adapter != null) {
						adapter.updateFileId(data);
						adapter.notifyDataSetChanged();
					}
				}
			} else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX".equals(action)) {
				String command = intent.getStringExtra("ACTION_COMMAND");
				if (command == null) return;
				if ("DEL_FILE_INFO".equals(command)) {
					// RESULT_CODE defaults to 1000 when absent, and only 100 takes the delete
					// path, so a missing code shows the failure toast.
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
					if (resultCode == 100) {
						FileListViewerActivity.deleteSelectedFile(activity, intent);
					} else {
						try {
							activity.closeProgressDialog();
							activity.showToast(2131953575);
						} catch (Exception e) {
							if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
						}
					}
				}
			} else if ("com.drabenia.android.brarinor.uc.action.VIEWER_NOTIFY_DATASET_CHANGED".equals(action)) {
				// The position defaults to 0, so a broadcast without one reloads file info only
				// when the first page is selected.
				int item = intent.getIntExtra("VIEWER_CHANGED_VIEW_POSITION", 0);
				FileViewerAdapter adapter = activity.mFileViewerAdapter;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// ViewerPageListener.onPageSelected writes mSelectedPosition, so file info is
				// reloaded only when the changed item is the page on screen.
				int currentPos = activity.controller.mSelectedPosition;
				if (item == currentPos) {
					activity.updateFileInfo(currentPos);
				}
			} else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG".equals(action)) {
			} else if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL".equals(action)) {
				final String roomId = intent.getStringExtra("RoomID");
				long longExtra = intent.getLongExtra("deleted_seq", 0);
				// The deletion is handled when mMode is 4 or mRoomID equals the broadcast's room
				// id. For example, mMode 2 with a different or null mRoomID drops it; deleted_seq
				// defaults to 0.
				if (!(activity.mMode != 4
						&& (activity.mRoomID == null || !activity.mRoomID.equals(roomId)))) {
					FileListViewerActivity.notifyFileMsgDeleted(activity, roomId, longExtra);
				}
			} else if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST".equals(action)) {
				final String roomId = intent.getStringExtra("RoomID");
				// The list is passed on as received and is null if the extra is absent.
				ArrayList list = (ArrayList) intent.getSerializableExtra("deleted_seq_list");
				if (!(activity.mMode != 4
						&& (activity.mRoomID == null || !activity.mRoomID.equals(roomId)))) {
					try {
						// The deletions are applied before the refresh, so the pages redraw
						// without the removed items. If notifyFileMsgListDeleted throws, the
						// refresh is skipped and the error is logged.
						activity.notifyFileMsgListDeleted(roomId, list);
						FileViewerAdapter adapter = activity.mFileViewerAdapter;
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
					}
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
