/*
 * Callbacks keyed by a message's dbColumnSeq, used by an encryption task to check for cancellation
 * and to report progress, completion or cancellation.
 */
package app.message;

public abstract interface FileSendListener
{
  public abstract boolean isCancel(String dbColumnSeq);
  
  public abstract void onCancelled(String dbColumnSeq);
  
  public abstract void onEncryptComplete(String dbColumnSeq, String encryptedFilePath);
  
  public abstract void onEncryptProgress(String dbColumnSeq, long progress);
}
