/*
 * Handles upload requests by looking up cached upload state under the message's database column
 * sequence. For a multi-file upload, it picks the cached message whose file path matches and
 * rebuilds the info's file list from every cached message; otherwise it uses the cached single
 * message. Secret messages are passed to EncryptFileTask; other messages trigger a refresh and an
 * upload URL request. A cancel records the upload failure and broadcasts result code 1010 for the
 * room, and the remaining overloads do nothing.
 */
package app.message;

import android.net.Uri;

import app.chat.attach.UploadRequestHandler;
import app.log.AppLogger;
import app.log.LogConfig;
import app.intent.IntentFactory;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;

import java.io.File;

public final class FileUploadCallbackImpl implements UploadRequestHandler {
   /**
    * Supplies the send-file cache and is passed into EncryptFileTask.
    */
   public final FileUploadManager uploadManager;

   public FileUploadCallbackImpl(FileUploadManager uploadManager) {
      this.uploadManager = uploadManager;
   }

   @Override
   public void onRequestUploadFile(String filePath, Uri uri, int type, int option) {
   }

   @Override
   public void onRequestUploadFile(String filePath, Uri uri, int type, int option, long dbColumnSeq, boolean flag, String value, int code, Long extra) {
   }

   /**
    * Only this overload acts. It returns without doing anything when the cache has no entry under
    * String.valueOf(dbColumnSeq).
    */
   @Override
   public void onRequestUploadFile(String filePath, Uri uri, int type, int option, long dbColumnSeq, boolean flag, String value, int code, UploadFilesInfo info) {
      if(LogConfig.LOG_ENABLE) {
         StringBuilder message = new StringBuilder("[파일업로드진행] onRequestUploadFile 사이즈 체크 후 다음 업로드 단계 체크.... dbColumnSeq = ");
         message.append(dbColumnSeq);
         message.append(" uploadfilesInfo = ");
         message.append(info);
         AppLogger.logDebug(FileUploadManager.logTag, IntentFactory.buildString(message, " filePath = ", filePath));
      }

      String cacheKey = String.valueOf(dbColumnSeq);
      FileUploadManager manager = this.uploadManager;
      UploadTaskData cacheInfo = manager.getSendFileCacheInfo(cacheKey);
      if(cacheInfo == null) {
         return;
      }

      MsgDataBase msgData;
      MsgFileData fileData;
      if(cacheInfo.isMultiUploading) {
         try {
            int index = -1;

            // The first message whose file path equals filePath is chosen. A null filePath throws
            // on equals, which also falls back to the cached single message.
            for(int i = 0; i < cacheInfo.msgDataList.size(); ++i) {
               if(filePath.equals(cacheInfo.msgDataList.get(i).getFileData().filePath)) {
                  index = i;
                  break;
               }
            }

            // An unmatched path gives index -1, which throws and falls back to the cached message
            msgData = cacheInfo.msgDataList.get(index);
            // The info's file list is replaced with the file data of all cached messages, in cache
            // order, so it reflects the whole batch.
            info.getFileDatas().clear();

            for(int i = 0; i < cacheInfo.msgDataList.size(); ++i) {
               info.getFileDatas().add(cacheInfo.msgDataList.get(i).getFileData());
            }

            fileData = msgData.getFileData();
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }

            msgData = cacheInfo.msgData;
            fileData = msgData.getFileData();
         }
      } else {
         msgData = cacheInfo.msgData;
         fileData = msgData.getFileData();
      }

      // Secret messages are encrypted with the cached room secret; no upload URL is requested here
      // for them.
      if(msgData.isSecretMsg()) {
         String columnSeqKey = msgData.dbColumnSeq;
         byte[] roomSecret = cacheInfo.roomSecret;
         (new EncryptFileTask(manager, columnSeqKey, roomSecret, fileData)).execute(new Void[0]);
      } else {
         MsgRoomManager.getInstance(FileTransferHelper.appContext).refreshFileMsgChanged(FileTransferHelper.appContext);
         // The file path must be non-null, because new File(null) throws NullPointerException and
         // nothing here catches it.
         File file = new File(fileData.getFilePath());
         String receiverCmns = msgData.getReceiverCmns();
         boolean isSelf = cacheInfo.isSelf;
         long msgColumnSeq = msgData.getdbColumnSeq();
         FileUploadManager.requestUploadUrl(file, receiverCmns, isSelf, msgColumnSeq);
      }

   }

   @Override
   public void onRequestUploadFileCancel(long dbColumnSeq) {
      UploadTaskData cacheInfo = this.uploadManager.getSendFileCacheInfo(String.valueOf(dbColumnSeq));
      if(cacheInfo == null) {
         return;
      }

      MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileUploadFailInfo2(cacheInfo.msgData);
      FileTransferHelper.sendFileMsgResultBroadcast(1010, cacheInfo.roomId, cacheInfo.isForwardMe);
   }

   @Override
   public void onSendForwardFileMsg(MsgFileData fileData) {
   }
}
