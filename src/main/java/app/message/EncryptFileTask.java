/*
 * Encrypts one message attachment into a new file under the secret upload directory and reports
 * the outcome through the upload manager's FileSendListener, keyed by dbColumnSeq. onPreExecute
 * sets transfer type 263 on the file data and refreshes the room view. doInBackground runs
 * MessageCipher.encryptFileMessage with the room secret and returns the encrypted path or null,
 * and onPostExecute passes that path on. An EncryptProgressListener built in the constructor adds
 * cipher progress into progressBytes and triggers publishProgress; onProgressUpdate reads that
 * shared total, and the same listener answers cancellation checks.
 */
package app.message;

import app.async.CoroutineAsyncTask;
import app.crypto2.MessageCipher;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EncryptFileTask
  extends CoroutineAsyncTask
{
  public final EncryptProgressListener progressListener;
  public final MsgFileData fileData;
  public final byte[] roomSecret;
  public final String dbColumnSeq;
  /**
   * Running count of processed bytes: it starts at 0, EncryptProgressListener.onProgress adds to
   * it, and onProgressUpdate reads it.
   */
  public long progressBytes;
  public final FileUploadManager fileTransManager;
  
  public EncryptFileTask(FileUploadManager manager, String dbColumnSeq, byte[] roomSecret, MsgFileData fileData)
  {
    super();
    fileTransManager = manager;
    progressBytes = 0L;
    progressListener = new EncryptProgressListener(this);
    this.fileData = fileData;
    this.roomSecret = roomSecret;
    this.dbColumnSeq = dbColumnSeq;
    if (LogConfig.LOG_ENABLE) {
      AppLogger.logDebug(FileUploadManager.logTag,
          "[\ud30c\uc77c\uc5c5\ub85c\ub4dc\uc9c4\ud589] EncryptFileTask \uc5c5\ub85c\ub4dc\ud560 \ud30c\uc77c \uc554\ud638\ud654.....");
    }
  }
  
  @Override
  public final void onProgressUpdate(Object[] values)
  {
    // The published values are ignored and the total is read from progressBytes instead; nothing
    // is reported when the manager has no listener.
    FileSendListener listener = fileTransManager.downloadListener;
    if (listener != null) {
      listener.onEncryptProgress(dbColumnSeq, progressBytes);
    }
  }
  
  @Override
  public final Object doInBackground(Object[] params)
  {
    byte[] secret = roomSecret;
    String filePath = fileData.getFilePath();
    EncryptProgressListener listener = progressListener;
    boolean logEnabled = LogConfig.LOG_ENABLE;
    String tag = FileUploadManager.logTag;
    if (logEnabled)
    {
      AppLogger.logInfo(tag, "-----------------------------------------------------------");
      AppLogger.logInfo(tag, "encryptMsgFileData() \ud30c\uc77c \uc554\ud638\ud654 \uc2dc\uc791~!");
      AppLogger.logInfo(tag, "filePath = " + filePath, ", fileSize = " + new File(filePath).length());
    }
    String secretUploadDirectory = BrariNorPaths.getSecretUploadDirectory();
    String fallbackPath = null;
    String encryptedPath = null;
    try
    {
      File directory = new File(secretUploadDirectory);
      if (!directory.exists()) {
        directory.mkdirs();
      }
      // The target name is the directory string followed by a timestamp of fourteen date-time
      // digits, a dot and three millisecond digits; the value returned by encryptFileMessage then
      // becomes the result.
      encryptedPath = secretUploadDirectory + new SimpleDateFormat("yyyyMMddHHmmss.SSS").format(new Date());
      encryptedPath = MessageCipher.encryptFileMessage(FileTransferHelper.appContext, secret, filePath, encryptedPath, listener);
    }
    catch (Exception e)
    {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logException(e);
      }
      // drop a partly written output file
      try
      {
        // If encryption threw, encryptedPath still holds the timestamp path from above, so that
        // file is removed and the result becomes null because fallbackPath is still null; only a
        // null or empty path is passed through unchanged.
        if ((encryptedPath != null) && (!"".equals(encryptedPath)))
        {
          File file = new File(encryptedPath);
          if (file.exists()) {
            file.delete();
          }
        }
        else
        {
          fallbackPath = encryptedPath;
        }
        encryptedPath = fallbackPath;
      }
      catch (Exception ignored) {}
    }
    if (LogConfig.LOG_ENABLE)
    {
      AppLogger.logInfo(tag, "encryptMsgFileData() \ud30c\uc77c \uc554\ud638\ud654 \uc644\ub8cc~!");
      if (encryptedPath == null)
      {
        AppLogger.logInfo(tag, "fileSize=0");
      }
      else
      {
        long length = new File(encryptedPath).length();
        AppLogger.logInfo(tag, "fileSize=", length, ", ", length / 1024L, "kb");
      }
      AppLogger.logInfo(tag, "filePath=" + encryptedPath);
      AppLogger.logInfo(tag, "-----------------------------------------------------------");
    }
    return encryptedPath;
  }
  
  @Override
  public final void onPostExecute(Object result)
  {
    String encryptedPath = (String)result;
    FileUploadManager manager = fileTransManager;
    if (manager.downloadListener != null)
    {
      // Cancellation is checked after encryption ends and takes priority, so even a finished file
      // is reported as cancelled when the listener says so; a null path still goes to
      // onEncryptComplete, which treats it as a failure.
      boolean cancel = progressListener.isCancel();
      FileSendListener listener = manager.downloadListener;
      if (cancel) {
        listener.onCancelled(dbColumnSeq);
      } else {
        listener.onEncryptComplete(dbColumnSeq, encryptedPath);
      }
    }
  }
  
  @Override
  public final void onPreExecute()
  {
    fileData.setFileTransType(263);
    MsgRoomManager.getInstance(FileTransferHelper.appContext).refreshFileMsgChanged(FileTransferHelper.appContext);
  }
}
