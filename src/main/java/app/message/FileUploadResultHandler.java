/*
 * Applies one server upload result to the cached upload entry found in
 * FileUploadManager.sendFileCache by dbColumnSeq. On success it copies the server's file metadata
 * into the message's file data. A single upload is then sent as a file message at once. A multi
 * upload instead counts finished files in uploadedCount, gathers per-file link content in
 * hashMapFileContent, and sends one combined message after the last file. On failure it restores
 * the original content, marks the message failed, broadcasts, drops the cache entry and updates
 * the notification.
 */
package app.message;

import android.content.Context;
import android.net.Uri;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.download.FileUploadListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.FileUtils;
import app.util3.MediaStoreHelper;
import app.notification.MsgNotiManager;
import app.storage.BrariNorPaths;

import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileUploadResultHandler
  implements FileUploadListener
{
  public final FileUploadManager fileTransManager;
  
  public FileUploadResultHandler(FileUploadManager manager)
  {
    fileTransManager = manager;
  }
  
  @Override
  public void onFileUploadResult(int result, FileUploadResultData resultData)
  {
    // Each early return leaves the cache entry and the message state untouched.
    if (resultData == null) {
      return;
    }
    String dbColumnSeq = resultData.getDbColumnSeq();
    UploadTaskData taskData = (UploadTaskData) FileUploadManager.sendFileCache.get(dbColumnSeq);
    if (taskData == null) {
      return;
    }
    MsgDataBase msgData = taskData.msgData;
    if (msgData == null) {
      return;
    }
    MsgFileData fileData;
    if (taskData.isMultiUploading) {
      // For multi uploads the server's multiUploadIndex selects which entry of msgDataList this
      // result belongs to.
      fileData = taskData.msgDataList.get(resultData.getMultiUploadIndex()).getFileData();
    } else {
      fileData = msgData.getFileData();
    }
    if (fileData == null) {
      return;
    }
    if (taskData.isSecretRoom)
    {
      // This runs before the result is checked, so the temporary encrypted file of a secret room
      // is deleted on success and on failure alike.
      FileUtil.removeFile(fileData.getTempEncryptedFilePath());
      fileData.setTempEncryptedFilePath(null);
    }
    String roomId = taskData.roomId;
    String msgDbColumnSeq = taskData.msgData.dbColumnSeq;
    FileUploadManager manager = fileTransManager;
    // result 1 means the upload succeeded
    if ((result == 1) && (!fileData.isMultiFileUploadCancel))
    {
      if (!taskData.isMultiUploading) {
        // Multi-upload entries get type 257 only when the whole set has completed, further below.
        fileData.setFileTransType(257);
      }
      String originalFilePath = BrariNorPaths.getOriginalFilePath(fileData.getFilePath());
      // When the path maps to a different non-blank original path, the file just uploaded is
      // deleted and the message points back at the original; the media-database removal and the
      // URI below then use that original path.
      if (!StringUtil.isNullOrBlank(originalFilePath) && !originalFilePath.equals(fileData.getFilePath()))
      {
        new File(fileData.getFilePath()).delete();
        fileData.setFilePath(originalFilePath);
      }
      if (fileData.isFileDelete()) {
        MediaStoreHelper.deleteMediaDB(FileTransferHelper.appContext, fileData.getFilePath());
      }
      Uri fileUri = FileUtils.getUriFromFile(FileTransferHelper.appContext, new File(fileData.getFilePath()));
      if (fileUri != null) {
        fileData.setFileUri(fileUri.toString());
      }
      fileData.setFileName(resultData.getName());
      // Size and duration fall back to 0L through NumberUtils.toLong when the server value does
      // not convert.
      fileData.fileSize = NumberUtils.toLong(resultData.getFsize(), 0L);
      fileData.duration = NumberUtils.toLong(resultData.getDuration(), 0L);
      fileData.setFileOriginalUrl(resultData.getDn());
      fileData.fileThumbOldUrl = resultData.getThimg();
      fileData.mImageOrgWidth = resultData.mImageOrgWidth;
      fileData.mImageOrgHeight = resultData.mImageOrgHeight;
      fileData.mImageThumbWidth = resultData.mImageThumbWidth;
      fileData.mImageThumbHeight = resultData.mImageThumbHeight;
      fileData.mImageViewWidth = resultData.mImageViewWidth;
      fileData.mImageViewHeight = resultData.mImageViewHeight;
      fileData.mImageThumbType = resultData.mImageThumbType;
      fileData.fileThumbNewUrl = resultData.fileThumbNewUrl;
      // A missing or non-numeric expire value keeps the earlier expiredTime.
      if ((resultData.getExpire() != null) && (StringUtil.isNumber(resultData.getExpire()))) {
        fileData.expiredTime = Long.parseLong(resultData.getExpire());
      }
      if (taskData.isSecretRoom)
      {
        // In secret rooms the server size is replaced by the decrypted size only when that size is
        // nonzero, the upload is not to self, the message is not a bomb type and the quality is 2.
        // The quality is then reset to -1 whatever the outcome, and the server MIME type is copied
        // only outside secret rooms.
        if ((taskData.decryptedFileSize != 0L) && (!taskData.isSelf) && (!MsgUtil.isBombMsgType(taskData.msgData.getContentType()))
            && (fileData.imageQuality == 2)) {
          fileData.fileSize = taskData.decryptedFileSize;
        }
        fileData.imageQuality = -1;
      }
      else if (resultData.getMime() != null)
      {
        fileData.mimeType = resultData.getMime();
      }
      // The extension is derived from the file name the server just returned.
      fileData.setFileExtension(fileData.fileName);
      fileData.setFileKey(resultData.getFileKey());
      fileData.isForwardable = resultData.isForwardable();
      fileData.isNeedParam = resultData.isNeedParam();
      fileData.setHashValue(resultData.getHashValue());
      fileData.setHashSize(resultData.getHashSize());
      if (taskData.isMultiUploading)
      {
        // The map is created on the first success and collects each file's original link data
        // under its multiFileIndex; makeFileContent later merges these into the combined content.
        if (taskData.hashMapFileContent == null) {
          taskData.hashMapFileContent = new HashMap<>();
        }
        taskData.hashMapFileContent.put(fileData.multiFileIndex, resultData.getLinkDataOrg());
        fileData.setFileContent(resultData.getLinkDataOrg());
      }
      else
      {
        fileData.setFileContent(resultData.getLinkData());
      }
      if (taskData.isMultiUploading)
      {
        int size = taskData.msgDataList.size();
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logDebug("\ubb36\uc74c\uc774\ubbf8\uc9c0",
              "onFileUploadResult upCachingData.uploadedCount  = ", taskData.uploadedCount,
              " selectedFileCount = ", size);
        }
        int uploadedCount = taskData.uploadedCount;
        // Each success below size - 1 only increments the counter. For example, with three files,
        // counts 0 and 1 step to 1 and 2, and the result that finds 2 finishes the set.
        if (uploadedCount < size - 1)
        {
          taskData.uploadedCount = uploadedCount + 1;
        }
        else
        {
          // every file of the multi upload is done
          if (!taskData.msgData.uploadFilesInfo.getOrgFileContent().isEmpty())
          {
            for (int index = 0; index < taskData.msgDataList.size(); index++)
            {
              taskData.msgDataList.get(index).updateFileLinkMsg(5, true);
              taskData.msgDataList.get(index).getFileData().setFileTransType(257);
            }
            if (taskData.msgDataList.size() > 0) {
              // Replacing the combined message's file data first means that the content and type
              // set next land on the first entry's file data object.
              taskData.msgData.setFileData(taskData.msgDataList.get(0).getFileData());
            }
            String fileContent = FileUploadManager.makeFileContent(manager, taskData, taskData.hashMapFileContent);
            taskData.msgData.getFileData().setFileContent(fileContent);
            taskData.msgData.getFileData().setFileTransType(257);
            AppLogger.logInfo("\ub2e4\uc6b4\ub85c\ub4dc",
                "onFileUploadResult MsgFileTransManager....\uc5c5\ub85c\ub4dc onFileUploadResult \uba54\ubaa8\ub9ac DB \uc5c5\ub370\uc774\ud2b8");
            MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileDataInMemory(taskData.msgData, roomId);
            FileTransferHelper.refreshFileMessages(FileTransferHelper.appContext);
            boolean isForwardMe = taskData.isForwardMe;
            boolean isSelf = taskData.isSelf;
            boolean isChatGptRoom = taskData.isChatGptRoom;
            byte[] roomSecret = taskData.roomSecret;
            MsgData sendMsgData = taskData.msgData;
            FileUploadManager.sendFileMessage(roomId, isForwardMe, isSelf, isChatGptRoom, roomSecret, sendMsgData);
          }
          else
          {
            String fileContent = FileUploadManager.makeFileContent(manager, taskData, taskData.hashMapFileContent);
            for (int index = 0; index < taskData.msgDataList.size(); index++)
            {
              taskData.msgDataList.get(index).updateFileLinkMsg(5, true);
              taskData.msgDataList.get(index).getFileData().setFileTransType(257);
            }
            if (taskData.msgDataList.size() > 0) {
              taskData.msgData.setFileData(taskData.msgDataList.get(0).getFileData());
            }
            taskData.msgData.getFileData().setFileContent(fileContent);
            taskData.msgData.getFileData().setFileTransType(257);
            AppLogger.logInfo("\ub2e4\uc6b4\ub85c\ub4dc",
                "onFileUploadResult MsgFileTransManager....\uc5c5\ub85c\ub4dc onFileUploadResult \uba54\ubaa8\ub9ac DB \uc5c5\ub370\uc774\ud2b8");
            MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileDataInMemory(taskData.msgData, roomId);
            FileTransferHelper.refreshFileMessages(FileTransferHelper.appContext);
            boolean isForwardMe = taskData.isForwardMe;
            boolean isSelf = taskData.isSelf;
            boolean isChatGptRoom = taskData.isChatGptRoom;
            byte[] roomSecret = taskData.roomSecret;
            MsgData sendMsgData = taskData.msgData;
            FileUploadManager.sendFileMessage(roomId, isForwardMe, isSelf, isChatGptRoom, roomSecret, sendMsgData);
          }
          int contentType = taskData.msgData.getContentType();
          if (FileTransferHelper.isNotCanceled(contentType))
          {
            try
            {
              // The list is copied from uploadFilesInfo. Integer.valueOf throws on a non-numeric
              // sequence, and the catch keeps a notification failure from reaching the message
              // that has already been sent.
              ArrayList list = new ArrayList<>(taskData.msgData.uploadFilesInfo.getFiles());
              MsgNotiManager.getInstance(FileTransferHelper.appContext)
                  .showNotiFileCompleteForMultiUpload(FileTransferHelper.appContext,
                  Integer.valueOf(msgDbColumnSeq).intValue(), taskData.msgData.getFileData(),
                  taskData.msgData.getFileData().getFilePath(), list, !MsgUtil.isSecretRoom(roomId));
            }
            catch (Exception e)
            {
              if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
              }
            }
          }
        }
      }
      else
      {
        // A single upload is recorded in memory and sent right away, followed by a completion
        // notification whose last argument is true outside secret rooms.
        taskData.msgData.updateFileLinkMsg(5, true);
        AppLogger.logInfo("\ub2e4\uc6b4\ub85c\ub4dc",
            "onFileUploadResult MsgFileTransManager....\uc5c5\ub85c\ub4dc onFileUploadResult \uba54\ubaa8\ub9ac DB \uc5c5\ub370\uc774\ud2b8");
        MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileDataInMemory(taskData.msgData, roomId);
        Context context = FileTransferHelper.appContext;
        FileTransferHelper.refreshFileMessages(context);
        boolean isForwardMe = taskData.isForwardMe;
        boolean isSelf = taskData.isSelf;
        boolean isChatGptRoom = taskData.isChatGptRoom;
        byte[] roomSecret = taskData.roomSecret;
        MsgData sendMsgData = taskData.msgData;
        FileUploadManager.sendFileMessage(roomId, isForwardMe, isSelf, isChatGptRoom, roomSecret, sendMsgData);
        if (FileTransferHelper.isNotCanceled(taskData.msgData.getContentType())) {
          MsgNotiManager.getInstance(FileTransferHelper.appContext)
              .showNotiFileComplete(FileTransferHelper.appContext, Integer.valueOf(msgDbColumnSeq).intValue(),
              fileData.getFilePath(), !MsgUtil.isSecretRoom(roomId));
        }
      }
    }
    else
    {
      AppLogger.logInfo("\ub2e4\uc6b4\ub85c\ub4dc", "onFileUploadResult fail");
      if (taskData.isMultiUploading)
      {
        // A failed multi upload puts the original file content back on both the combined message
        // and this entry, and it clears their thumbnail URLs so that no server thumbnail from a
        // partial upload remains.
        taskData.msgData.getFileData().setFileContent(taskData.msgData.uploadFilesInfo.getOrgFileContent());
        fileData.setFileContent(taskData.msgData.uploadFilesInfo.getOrgFileContent());
        fileData.fileThumbOldUrl = null;
        fileData.fileThumbNewUrl = null;
        taskData.msgData.getFileData().fileThumbOldUrl = null;
        taskData.msgData.getFileData().fileThumbNewUrl = null;
      }
      MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileUploadFailInfo2(taskData.msgData);
      FileTransferHelper.sendFileMsgResultBroadcast(1000, roomId, taskData.isForwardMe);
      // The entry is removed here for single and multi uploads alike, and the removal below runs
      // again for single uploads.
      manager.removeSendFileCacheInfo(dbColumnSeq);
      if (FileTransferHelper.isNotCanceled(taskData.msgData.getContentType()))
      {
        // Result 3 removes the notification; every other failing result shows the failure
        // notification instead.
        if (result == 3) {
          MsgNotiManager.getInstance(FileTransferHelper.appContext).cancelNotiFile(Long.parseLong(msgDbColumnSeq));
        } else {
          MsgNotiManager.getInstance(FileTransferHelper.appContext).showNotiFileFail(FileTransferHelper.appContext, Integer.valueOf(msgDbColumnSeq).intValue());
        }
      }
      FileTransferHelper.refreshFileMessages(FileTransferHelper.appContext);
    }
    // A multi-upload entry stays cached after a success, so later results for the same set can
    // still find it and advance uploadedCount.
    if (!taskData.isMultiUploading) {
      manager.removeSendFileCacheInfo(dbColumnSeq);
    }
  }
}
