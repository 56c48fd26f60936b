/*
 * Shrinks an attachment image before upload and then hands the smaller file to FileUploadHelper.
 * onPreExecute sets transfer type 264 and refreshes the room view. doInBackground converts the
 * image into the compress directory using a size and quality chosen by imageQuality. onPostExecute
 * looks up the cached upload entry by dbColumnSeq, points the file data, uploadFilesInfo and the
 * stored message values at the converted file, and starts the upload with a size check. Failures
 * mark the message failed and broadcast 1010.
 */
package app.message;

import android.app.Activity;
import android.content.Context;

import app.async.CoroutineAsyncTask;
import app.async.StringUtil;
import app.chat.attach.FileUploadHelper;
import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;

import java.io.File;

public class ImageCompressTask
  extends CoroutineAsyncTask
{
  public final MsgFileData fileData;
  public final String dbColumnSeq;
  public final FileUploadManager fileTransManager;
  public final Context context;
  /**
   * Set only when the given context is an Activity; otherwise null is passed to FileUploadHelper.
   */
  public Activity activity = null;
  
  public ImageCompressTask(FileUploadManager manager, Context context, String dbColumnSeq, MsgFileData fileData)
  {
    super();
    this.fileTransManager = manager;
    this.fileData = fileData;
    this.dbColumnSeq = dbColumnSeq;
    this.context = context;
    if ((context instanceof Activity)) {
      activity = ((Activity)context);
    }
    if (LogConfig.LOG_ENABLE) {
      AppLogger.logDebug(FileUploadManager.logTag,
          "[\ud30c\uc77c\uc5c5\ub85c\ub4dc\uc9c4\ud589] ImageCompressTask \uc5c5\ub85c\ub4dc\ud560 \ud30c\uc77c \uc555\ucd95....quality=",
          fileData.imageQuality, ", path=", fileData.getFilePath());
    }
  }
  
  @Override
  public final Object doInBackground(Object[] params)
  {
    String compressFileDirectory = BrariNorPaths.getCompressFileDirectory();
    MsgFileData data = fileData;
    int imageQuality = data.imageQuality;
    // A null or blank return from convertImageFile is treated as a failed compression in
    // onPostExecute.
    Context appContext = context;
    // quality 0: 800px at 60, quality 1: 1280px at 95, otherwise 1280px at 100
    return imageQuality != 0
        ? imageQuality != 1 ? BitmapUtil.convertImageFile(appContext, compressFileDirectory, data.getFilePath(), 1280, 100)
        : BitmapUtil.convertImageFile(appContext, compressFileDirectory, data.getFilePath(), 1280, 95)
        : BitmapUtil.convertImageFile(appContext, compressFileDirectory, data.getFilePath(), 800, 60);
  }
  
  @Override
  public final void onPostExecute(Object result)
  {
    String convertedFilePath = (String)result;
    FileUploadManager manager = fileTransManager;
    MsgFileData data = fileData;
    // The original path is read before setFilePath overwrites it, because it is needed to find
    // this file in uploadFilesInfo and to record it there.
    String orgFilePath = data.filePath;
    boolean logEnabled = LogConfig.LOG_ENABLE;
    String tag = FileUploadManager.logTag;
    if (logEnabled) {
      AppLogger.logDebug(tag,
          "[\ud30c\uc77c\uc5c5\ub85c\ub4dc\uc9c4\ud589] onEncryptComplete \uc555\ucd95 \uc644\ub8cc \ud6c4 \ub2e4\uc74c \ub2e8\uacc4 \uccb4\ud06c....convertedFilePath=",
          convertedFilePath + " orgFilePath  = " + orgFilePath);
    }
    UploadTaskData sendFileCacheInfo = manager.getSendFileCacheInfo(dbColumnSeq);
    // Without a cache entry only a log line is written, and the message keeps the type set in
    // onPreExecute.
    if (sendFileCacheInfo == null)
    {
      if (logEnabled) {
        AppLogger.logErrorValues(tag, "responseFileCommpress UploadingData is null");
      }
    }
    else
    {
      String roomId = sendFileCacheInfo.roomId;
      MsgData msgData = sendFileCacheInfo.msgData;
      if (StringUtil.isNullOrBlank(convertedFilePath))
      {
        // A failed compression shows a toast, marks the message failed and broadcasts 1010, and
        // the cache entry stays.
        manager.showToast(2131953764);
        MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileUploadFailInfo2(msgData);
        FileTransferHelper.sendFileMsgResultBroadcast(1010, roomId, sendFileCacheInfo.isForwardMe);
      }
      else
      {
        // Secret rooms keep their quality value so that FileUploadResultHandler can later test for
        // quality 2 when it picks the decrypted size.
        if (!sendFileCacheInfo.isSecretRoom) {
          data.imageQuality = -1;
        }
        data.setFilePath(convertedFilePath);
        // File.length gives 0 if the converted file does not exist.
        data.setFileSize(new File(convertedFilePath).length());
        UploadFilesInfo uploadFilesInfo = msgData.uploadFilesInfo;
        if (uploadFilesInfo != null)
        {
          int fileIndex = uploadFilesInfo.getFileIndex(orgFilePath);
          // The bounds check skips an index of -1 or one past the list. When it passes, the files
          // list gets the converted path and the orgfiles list gets the original path at the same
          // index.
          if ((fileIndex >= 0) && (fileIndex < msgData.uploadFilesInfo.getFiles().size()))
          {
            msgData.uploadFilesInfo.getFiles().set(fileIndex, convertedFilePath);
            msgData.uploadFilesInfo.getOrgfiles().set(fileIndex, orgFilePath);
          }
        }
        // The converted path and new size are written through MessageValues, so the stored message
        // refers to the compressed file too.
        MessageValues.getInstance(FileTransferHelper.appContext).updateFileConvetrInfo(msgData.dbColumnSeq, convertedFilePath, data.getFileSize());
        boolean isContentType98 = msgData.getContentType() == 98;
        // A false return from uploadFileWithSizeCheck is handled like a failed compression, with
        // the same failure flag and broadcast 1010.
        if (!new FileUploadHelper(activity, manager.translatorCallback)
            .uploadFileWithSizeCheck(data.getFilePath(), data.getFileGroup(), msgData.getdbColumnSeq(), isContentType98,
            msgData.getClientKey(), -1, msgData.uploadFilesInfo))
        {
          MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileUploadFailInfo2(msgData);
          FileTransferHelper.sendFileMsgResultBroadcast(1010, roomId, sendFileCacheInfo.isForwardMe);
        }
      }
    }
  }
  
  @Override
  public final void onPreExecute()
  {
    fileData.setFileTransType(264);
    MsgRoomManager.getInstance(FileTransferHelper.appContext).refreshFileMsgChanged(FileTransferHelper.appContext);
  }
}
