/*
 * Runs one upload attempt for the transport context and attempt number captured at construction,
 * then runs the caller's callback; lambdaFactory$ only wraps the constructor.
 */
package uploader;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Runnable posted by EventUploader.upload: one upload attempt, then the caller's callback.
 */
public final class UploadTask implements Runnable {
  public final EventUploader uploader;
  public final TransportContext transportContext;
  public final int attemptNumber;
  public final Runnable callback;

  public UploadTask(EventUploader uploader, TransportContext transportContext, int attemptNumber,
      Runnable callback) {
    this.uploader = uploader;
    this.transportContext = transportContext;
    this.attemptNumber = attemptNumber;
    this.callback = callback;
  }

  public static Runnable lambdaFactory$(EventUploader uploader, TransportContext transportContext,
      int attemptNumber, Runnable callback) {
    return new UploadTask(uploader, transportContext, attemptNumber, callback);
  }

  @Override
  public void run() {
    try {
      uploader.attemptUpload(transportContext, attemptNumber);
    } finally {
      // Because the callback is in the finally block, it runs even when attemptUpload throws, and
      // the exception still propagates after the callback returns.
      callback.run();
    }
  }
}
