/*
 * Feeds cipher progress into its EncryptFileTask and answers cancellation by asking the manager's
 * listener. It publishes whenever the total has moved at least 100000 bytes past the last report.
 * With 32768-byte chunks, the total of 131072 publishes; the next publish comes at 262144, because
 * 229376 is below 231072.
 */
package app.message;

import app.crypto2.ProgressListener;

public final class EncryptProgressListener
  implements ProgressListener
{
  public long lastReportedBytes;
  public final EncryptFileTask task;
  
  public EncryptProgressListener(EncryptFileTask encryptFileTask)
  {
    task = encryptFileTask;
    lastReportedBytes = 0;
  }
  
  @Override
  public boolean isCancel()
  {
    EncryptFileTask encryptFileTask = task;
    // With no listener set, encryption is never cancelled.
    return (encryptFileTask.fileTransManager.downloadListener != null) && (encryptFileTask.fileTransManager.downloadListener.isCancel(encryptFileTask.dbColumnSeq));
  }
  
  @Override
  public void onProgress(long bytes)
  {
    EncryptFileTask encryptFileTask = task;
    encryptFileTask.progressBytes += bytes;
    // progress is published at most once per 100000 bytes
    if (lastReportedBytes + 100000 <= encryptFileTask.progressBytes)
    {
      lastReportedBytes = encryptFileTask.progressBytes;
      task.publishProgress(new Void[0]);
    }
  }
}
