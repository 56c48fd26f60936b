/*
 * Dispatches the file box screen's broadcasts by action to the screen's static handlers and
 * instance methods. For the server reply action, the command then splits into the list request and
 * the delete request, each with a success and a failure branch. The transfer-completed, refresh
 * and messages-deleted actions each pass straight through. A broadcast with no action is dropped.
 * Any exception is swallowed and logged only when logging is on.
 */
package app.file.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * Handles the file box broadcasts while the file box screen is shown: the server's list and
 * delete replies, a finished file transfer, a refresh, messages deleted.
 */
public final class FileBoxResponseReceiver extends BroadcastReceiver {
   public final NewFileBoxActivity activity;

   public FileBoxResponseReceiver(NewFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      try {
         String action = intent.getAction();
         if (action == null) return;
         if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX".equals(action)) {
            String command = intent.getStringExtra("ACTION_COMMAND");
            // Only result code 100 is a success; a missing code counts as 1000.
            boolean success = intent.getIntExtra("RESULT_CODE", 1000) == 100;
            if ("GET_FILEBOX_LIST".equals(command)) {
               if (success) {
                  NewFileBoxActivity.onFileBoxListResponse(activity, intent);
               } else {
                  // On failure the list is not read from the reply, and the screen only gets the
                  // refreshed call.
                  NewFileBoxActivity.onFileBoxRefreshed(activity);
               }
            } else if ("DEL_FILE_INFO".equals(command)) {
               if (success) {
                  NewFileBoxActivity.onDeleteRequested(activity, intent);
               } else {
                  // A failed delete closes the progress dialog and shows a fixed string resource
                  // as a toast.
                  activity.closeProgressDialog();
                  activity.showToast(2131953575);
               }
            }
         } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED".equals(action)) {
            NewFileBoxActivity.onFileBoxItemAdded(activity, intent);
         } else if ("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH".equals(action)) {
            activity.requestFileBoxRefresh(false);
         } else if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_UPDATED_ALL".equals(action)) {
            NewFileBoxActivity.onMessagesDeleted(activity, intent);
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }
   }
}
