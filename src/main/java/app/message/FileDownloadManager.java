/*
 * Starts file downloads for messages and finishes them when they succeed. downloadOriginalFile
 * gives the file data a new FileTransferManager wired to the shared downloadListener, marks it
 * transfer type 259, records message and room under the full URL in the static pendingDownloads
 * map, and starts the transfer. FileDownloadCallbackImpl later reads or removes that entry by the
 * same URL and, on result 1, calls onDownloadComplete. That method stores the final path, name and
 * size, adds the file box entry, notifies, plays a sound and, for images, shows a toast.
 * getInstance sets the shared appContext on every call, and cancelFileTranslate and showToast read
 * that field.
 */
package app.message;

import android.content.Context;

import app.download.FileBoxDataManager;
import app.download.FileTransferManager;
import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;
import app.storage.BrariNorPaths;

import com.google.gson.Gson;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.util.ArrayList;
import java.util.HashMap;

public final class FileDownloadManager extends FileTransferHelper {
   public static FileDownloadManager instance;
   // Downloads in progress, keyed by their download URL
   public static final HashMap pendingDownloads = new HashMap();
   /**
    * There is one listener per manager, and every download's FileTransferManager gets this same
    * object, so all results come back through it.
    */
   public final FileDownloadCallbackImpl downloadListener = new FileDownloadCallbackImpl(this);

   /**
    * Called after a result of 1. It sets transfer type 257 and the local path, which is the
    * download directory for the name followed by the name. Size and the unencrypted flag are
    * written only when the reported size is positive, so a size of 0 leaves the stored size and
    * encryption state unchanged.
    */
   public static void onDownloadComplete(FileDownloadManager manager, Context context, String roomId, MsgData msgData, String fileName, long fileSize) {
      try {
         long dbColumnSeq = msgData.getdbColumnSeq();
         int contentType = msgData.getContentType();
         String filePath = BrariNorPaths.getDownloadDirectory(fileName, "") + fileName;
         MsgFileData fileData = msgData.getFileData();
         fileData.setFileTransType(257);
         fileData.setFileName(FileUtils.getReplaceFileName(fileName));
         fileData.setFilePath(filePath);
         if(fileSize > 0L) {
            try {
               fileData.setFileSize(fileSize);
               fileData.setEncryptedFile(false);
            } catch (Exception e) {
               if(LogConfig.LOG_ENABLE) {
                  AppLogger.logException(e);
               }
            }
         }

         long msgSeq = msgData.getMsgSeq();
         String columnSeqKey = msgData.dbColumnSeq;
         MsgFileData savedFileData = msgData.getFileData();
         if(fileSize > 0L) {
            // The room store's encryption info is updated under the same size > 0 condition as the
            // file data above.
            MsgRoomManager.getInstance(context).updateFileEncryptionInfo(roomId, msgSeq, false, fileSize);
         }

         FileBoxDataManager.getInstance(context).addFileBoxAfterDownload(roomId, msgData);
         MessageValues.getInstance(MsgRoomManager.getInstance(context).context).updateFileDownloadInfo(columnSeqKey, savedFileData.getFilePath(), savedFileData.getFileName(), savedFileData.getFileTransType());
         if(FileTransferHelper.isNotCanceled(contentType)) {
            // The last argument is false for secret rooms.
            MsgNotiManager.getInstance(context).showNotiFileComplete(context, dbColumnSeq, fileData.getFilePath(), !MsgUtil.isSecretRoom(roomId));
         }

         DbNames.playSoundFile(context);
         String mimeType = fileData.getMimeType();
         // This is a case-insensitive substring test: image/png shows the toast, application/pdf
         // does not.
         if(mimeType != null && mimeType.toLowerCase().contains("image")) {
            manager.showToast(2131954640);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   /**
    * Uses double-checked lazy creation. appContext is overwritten on every call, even when the
    * instance already exists.
    */
   public static FileDownloadManager getInstance(Context context) {
      appContext = context;
      if(instance == null) {
         synchronized(FileDownloadManager.class) {
            if(instance == null) {
               instance = new FileDownloadManager();
            }
         }
      }

      return instance;
   }

   /**
    * If a translator is running, this cancels it and drops the reference. If there is none, it
    * records a transfer failure with an empty room ID instead.
    */
   public void cancelFileTranslate(MsgData msgData) {
      MsgFileData fileData = msgData.getFileData();
      if(fileData != null) {
         FileTransferManager translator = fileData.mFileTranslator;
         if(translator != null) {
            translator.cancelFileTranslator();
            fileData.mFileTranslator = null;
         } else {
            MsgRoomManager.getInstance(appContext).updateFileTransFailInfo2(msgData, "");
         }
      }

   }

   public void downloadOriginalFile(Context context, MsgData msgData, String roomID, byte[] roomSecret) {
      MsgFileData fileData = msgData.getFileData();
      // Kept so that a duplicate request from this same file data can restore it below.
      FileTransferManager previousTranslator = fileData.mFileTranslator;
      fileData.mFileTranslator = new FileTransferManager(context);
      fileData.mFileTranslator.setOnFileDownloadListener(this.downloadListener);
      fileData.setFileTransType(259);
      // Status 259 is stored before the URL is known, so it is set even when this request turns
      // out to be a duplicate.
      MessageValues.getInstance(context).updateFileTransType(259, msgData.getdbColumnSeq());
      long msgSeq = msgData.getMsgSeq();
      long dbColumnSeq = msgData.getdbColumnSeq();
      int contentType = msgData.getContentType();
      String url = fileData.getFileOriginalUrl();
      // The map key is the original URL plus the suffix from the new translator, so the same file
      // with a different key or parameter flag gets its own entry.
      url = url + fileData.mFileTranslator.getDownloadFileURL(context, fileData.isNeedParam, fileData.getFileKey());
      // Only the first request for a URL registers and starts a transfer; later requests attach to
      // the entry already there.
      if(!pendingDownloads.containsKey(url)) {
         PendingDownload pending = new PendingDownload();
         pending.roomID = roomID;
         pending.msgData = msgData;
         pendingDownloads.put(url, pending);
         String fileName = fileData.getFileName();
         String fileKey = fileData.getFileKey();
         long fileSize = fileData.getFileSize();
         FileTransferManager translator = fileData.mFileTranslator;
         int hashSize = fileData.getHashSize();
         String hashValue = fileData.getHashValue();
         boolean encryptedFile = fileData.isEncryptedFile();
         translator.downloadOriginalFile(null, url, fileName, fileKey, fileSize, hashSize, hashValue, false, dbColumnSeq, encryptedFile, roomSecret, false, 0);
         if(FileTransferHelper.isNotCanceled(contentType)) {
            String senderName = MsgUtil.getSenderName(context, msgData);
            String mimeType = fileData.mimeType;
            // For content type 84, the notification name is formatted from the first bundled
            // image's name and the count of the others, e.g. 5 images give that name and 4. A
            // parse failure or an empty list throws and keeps the plain file name.
            if(contentType == 84) {
               try {
                  ArrayList<MsgBundleImageData> images = (new Gson()).fromJson(msgData.getFileData().fileContent, MsgBundleImageDataBase.class).getCt();
                  int imageCount = images.size();
                  fileName = String.format(context.getString(2131953760), new Object[]{images.get(0).getName(), Integer.valueOf(imageCount - 1)});
               } catch (Exception e) {
                  if(LogConfig.LOG_ENABLE) {
                     StringBuilder message = new StringBuilder("executeDownloadOriginalFile : ");
                     message.append(e.getMessage());
                     AppLogger.logErrorCause(message.toString(), e);
                  }
               }
            }

            MsgNotiManager.getInstance(context).showNotiFileStart(context, dbColumnSeq, roomID, msgSeq, senderName, fileName, 2, mimeType, contentType, 100);
         }
      } else {
         // Duplicate request: the translator created above is discarded. If the pending entry
         // holds this same file data, the translator from before this call is restored; otherwise
         // this message takes the pending message's translator.
         MsgFileData pendingFileData = ((PendingDownload) pendingDownloads.get(url)).msgData.getFileData();
         fileData.mFileTranslator = pendingFileData == fileData ? previousTranslator : pendingFileData.mFileTranslator;
      }

   }
}
