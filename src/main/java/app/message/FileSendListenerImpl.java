/*
 * Connects encryption callbacks to the cached upload entry that the manager holds for each
 * dbColumnSeq. Cancellation is read from the cached file's transfer type. A cancel clears the
 * progress bar, marks the upload failed, broadcasts, drops the cache entry and removes the
 * notification. A finished encryption either starts the upload-URL request or marks a failure, and
 * progress goes straight to the entry's progress bar.
 */
package app.message;

import android.widget.ProgressBar;

import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.io.File;

public final class FileSendListenerImpl
  implements FileSendListener
{
  public final FileUploadManager fileTransManager;
  
  public FileSendListenerImpl(FileUploadManager manager)
  {
    fileTransManager = manager;
  }
  
  @Override
  public boolean isCancel(String dbColumnSeq)
  {
    UploadTaskData sendFileCacheInfo = fileTransManager.getSendFileCacheInfo(dbColumnSeq);
    // A missing entry or message counts as not cancelled, so encryption continues.
    if ((sendFileCacheInfo == null) || (sendFileCacheInfo.msgData == null)) {
      return false;
    }
    MsgFileData fileData = sendFileCacheInfo.msgData.getFileData();
    // Only transfer type 258 on the cached file data means cancelled.
    return (fileData != null) && (fileData.getFileTransType() == 258);
  }
  
  @Override
  public void onCancelled(String dbColumnSeq)
  {
    FileUploadManager manager = fileTransManager;
    UploadTaskData sendFileCacheInfo = manager.getSendFileCacheInfo(dbColumnSeq);
    if (sendFileCacheInfo != null)
    {
      ProgressBar progressBar = sendFileCacheInfo.progressBar;
      if (progressBar != null)
      {
        progressBar.setProgress(0);
        sendFileCacheInfo.progressBar.invalidate();
      }
      MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileUploadFailInfo2(sendFileCacheInfo.msgData);
      FileTransferHelper.sendFileMsgResultBroadcast(1000, sendFileCacheInfo.roomId, sendFileCacheInfo.isForwardMe);
      manager.removeSendFileCacheInfo(dbColumnSeq);
      // Long.parseLong throws on a non-numeric dbColumnSeq; this runs after the cache entry has
      // already been removed.
      MsgNotiManager.getInstance(FileTransferHelper.appContext).cancelNotiFile(Long.parseLong(dbColumnSeq));
    }
  }
  
  @Override
  public void onEncryptComplete(String dbColumnSeq, String encryptedFilePath)
  {
    FileUploadManager manager = fileTransManager;
    if (LogConfig.LOG_ENABLE) {
      AppLogger.logDebug(FileUploadManager.logTag, new Object[] { "[\ud30c\uc77c\uc5c5\ub85c\ub4dc\uc9c4\ud589] onPostEncrypted \uc554\ud638\ud654 \uc644\ub8cc \ud6c4 \ub2e4\uc74c \ub2e8\uacc4 \uccb4\ud06c...." });
    }
    UploadTaskData sendFileCacheInfo = manager.getSendFileCacheInfo(dbColumnSeq);
    if (sendFileCacheInfo != null)
    {
      MsgData msgData = sendFileCacheInfo.msgData;
      if (msgData != null) {
        // A null path is what EncryptFileTask returns after a failed encryption.
        if (encryptedFilePath != null)
        {
          // The temporary path stored here is the file that FileUploadResultHandler deletes for
          // secret rooms once the upload result arrives.
          msgData.getFileData().setTempEncryptedFilePath(encryptedFilePath);
          FileUploadManager.requestUploadUrl(new File(encryptedFilePath), msgData.getReceiverCmns(), sendFileCacheInfo.isSelf, msgData.getdbColumnSeq());
        }
        else
        {
          // On failure the toast, the failure flag and broadcast 1009 follow, and the cache entry
          // is left in place.
          manager.showToast(2131953537);
          MsgRoomManager.getInstance(FileTransferHelper.appContext).updateFileUploadFailInfo2(msgData);
          FileTransferHelper.sendFileMsgResultBroadcast(1009, sendFileCacheInfo.roomId, sendFileCacheInfo.isForwardMe);
        }
      }
    }
  }
  
  @Override
  public void onEncryptProgress(String dbColumnSeq, long progress)
  {
    UploadTaskData sendFileCacheInfo = fileTransManager.getSendFileCacheInfo(dbColumnSeq);
    if (sendFileCacheInfo != null)
    {
      ProgressBar progressBar = sendFileCacheInfo.progressBar;
      if (progressBar != null)
      {
        // The byte count is cast to int, so totals above 2147483647 bytes wrap.
        progressBar.setProgress((int)progress);
        sendFileCacheInfo.progressBar.invalidate();
      }
    }
  }
}
