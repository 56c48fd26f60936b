/*
 * Base class of FileDownloadManager. It holds the static appContext that broadcasts and toasts
 * use, along with small helpers: content type 98 is the only value isNotCanceled rejects,
 * refreshes go through MsgRoomManager, and upload results are sent as local broadcasts that carry
 * the room ID and the forward flag.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.intent.IntentFactory;

public class FileTransferHelper {
   public static Context appContext;
   /**
    * An instance field, so each manager object keeps its own reusable toast.
    */
   public Toast toast = null;

   public static boolean isNotCanceled(int contentType) {
      return contentType != 98;
   }

   public static void refreshFileMessages(Context context) {
      MsgRoomManager.getInstance(context).sendFileMsgRefresh(context);
   }

   public static void sendFileMsgResultBroadcast(int resultCode, String roomId, boolean isForwardMe) {
      Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", "ACTION_COMMAND", "MESSAGE_SEND_FILE", "RESULT_CODE");
      intent.putExtra("RoomID", roomId);
      intent.putExtra("IsForwardMe", isForwardMe);
      LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
   }

   /**
    * One Toast is reused, so quick repeats replace the text instead of queueing.
    */
   public final void showToast(int messageRes) {
      if(this.toast == null) {
         this.toast = Toast.makeText(appContext, messageRes, Toast.LENGTH_SHORT);
      } else {
         this.toast.setText(messageRes);
      }

      this.toast.show();
   }
}
