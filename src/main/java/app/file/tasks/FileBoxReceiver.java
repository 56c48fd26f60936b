/*
 * Routes broadcasts to the edit activity by action. A response action carrying the list command
 * leads to the list handler or ends the refresh, a refresh action sends a new request, and a
 * transfer-completed action adds the received item. Other actions and other commands are ignored.
 */
package app.file.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxEditActivity;

public final class FileBoxReceiver extends BroadcastReceiver {

   public final NewFileBoxEditActivity activity;

   public FileBoxReceiver(NewFileBoxEditActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      Exception e;
      String action;
      NewFileBoxEditActivity activity;
      boolean isActionResponse;

      try {

         action = intent.getAction();
         // A broadcast without an action is ignored.
         if(action == null) return;

         isActionResponse = "com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX".equals(action);
         activity = this.activity;

         String command;
         if(isActionResponse) {

            command = intent.getStringExtra("ACTION_COMMAND");
            // A response without a command is also ignored.
            if(command == null) return;

            if ("GET_FILEBOX_LIST".equals(command)) {
               // Only a result code of 100 is treated as a list to apply. A missing code defaults
               // to 1000, so it ends the refresh like any other failure code.
               if (intent.getIntExtra("RESULT_CODE", 1000) == 100) {
                  NewFileBoxEditActivity.onListResponse(activity, intent);
               } else {
                  NewFileBoxEditActivity.onRefreshCompleted(activity);
               }
            }
         } else if(action.equals("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH")) {
            int defaultZero = NewFileBoxEditActivity.DEFAULT_ZERO;
            // The argument false is passed to the activity's request method. Its meaning depends
            // on that method.
            activity.sendFileBoxRequest(false);
         } else if("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED".equals(action)){
            NewFileBoxEditActivity.addReceivedItem(activity, intent);
         }

      } catch (Exception e2){
         // Any exception while handling a broadcast is logged only when logging is enabled, and is
         // otherwise dropped.
         e = e2;
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }
   }
}
