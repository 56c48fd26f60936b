/*
 * Receives upload messages on an Android Handler and passes each one to
 * FileUploadManager.handleUploadMessage. The manager is held through a WeakReference, so the
 * handler does not keep it alive. Messages that arrive after the manager is collected are dropped,
 * and exceptions are logged instead of being thrown to the looper.
 */
package app.message;

import android.os.Handler;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

import java.lang.ref.WeakReference;

public class FileTransHandler
  extends Handler
{
  public final WeakReference<FileUploadManager> managerRef;
  
  public FileTransHandler(FileUploadManager manager)
  {
    managerRef = new WeakReference<>(manager);
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    try
    {
      FileUploadManager manager = managerRef.get();
      if (manager != null) {
        FileUploadManager.handleUploadMessage(manager, message);
      }
    }
    catch (Exception e)
    {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logException(e);
      }
    }
  }
}
