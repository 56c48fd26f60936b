/*
 * Receives download callbacks and applies them to the message that started the download, which it
 * finds by URL in FileDownloadManager's shared pendingDownloads map. A decrypted notice sets the
 * file's transfer type to 262 and asks the room manager to refresh, but keeps the map entry. A
 * final result removes the entry, then either hands success to
 * FileDownloadManager.onDownloadComplete or records the failure and updates notifications; both
 * paths end by refreshing file messages. Progress callbacks are ignored, and each handler catches
 * its own exceptions, logging them only when logging is enabled.
 */
package app.message;

import android.content.Context;

import app.download.FileDownloadListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;

public final class FileDownloadCallbackImpl implements FileDownloadListener {
   /**
    * Passed back into onDownloadComplete so that a success can show this manager's toast.
    */
   public final FileDownloadManager downloadManager;

   public FileDownloadCallbackImpl(FileDownloadManager downloadManager) {
      this.downloadManager = downloadManager;
   }

   @Override
   public void onFileDownloadDecrypted(Context context, int result, String url) {
      try {
         // This uses get, not remove, so the entry survives for the later result callback. A URL
         // with no entry is ignored.
         PendingDownload pending = (PendingDownload)FileDownloadManager.pendingDownloads.get(url);
         if(pending == null) {
            return;
         }

         MsgDataBase msgData = pending.msgData;
         boolean changed = false;

         try {
            // A refresh happens only if this setter returns normally; if it throws, for example
            // because there is no file data, the refresh is skipped.
            msgData.getFileData().setFileTransType(262);
            changed = true;
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }

         if(changed) {
            MsgRoomManager.getInstance(context).refreshFileMsgChanged(context);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   @Override
   public void onFileDownloadProgress(Context context, int result, int progress) {
   }

   @Override
   public void onFileDownloadResult(Context context, int result, String url, String fileName, long fileSize) {
      try {
         // Because the entry is removed, each result is handled once: a second result for the same
         // URL finds nothing and returns. After removal, a new downloadOriginalFile call for this
         // URL registers again.
         PendingDownload pending = (PendingDownload)FileDownloadManager.pendingDownloads.remove(url);
         if(pending == null) {
            return;
         }

         String roomId = pending.roomID;
         MsgData msgData = pending.msgData;
         // Any result other than 1 counts as a failure; within that, 3 cancels the notification
         // instead of showing a failure notification.
         if(result != 1) {
            try {
               // These values are read before the message is changed so the notification step
               // below can use them.
               long dbColumnSeq = msgData.getdbColumnSeq();
               int contentType = msgData.getContentType();
               msgData.getFileData().setFilePath(null);
               MsgRoomManager.getInstance(context).updateFileTransFailInfo2(msgData, roomId);
               // Content type 98 skips all notification handling.
               if(FileTransferHelper.isNotCanceled(contentType)) {
                  if(result == 3) {
                     MsgNotiManager.getInstance(context).cancelNotiFile(dbColumnSeq);
                  } else {
                     MsgNotiManager.getInstance(context).showNotiFileFail(context, dbColumnSeq);
                  }
               }
            } catch (Exception e) {
               if(LogConfig.LOG_ENABLE) {
                  AppLogger.logException(e);
               }
            }

            // The refresh still runs if the failure bookkeeping above threw.
            FileTransferHelper.refreshFileMessages(context);
         } else {
            FileDownloadManager.onDownloadComplete(this.downloadManager, context, roomId, msgData, fileName, fileSize);
            FileTransferHelper.refreshFileMessages(context);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }
}
