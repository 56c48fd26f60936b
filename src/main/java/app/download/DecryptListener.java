/*
 * Callbacks a decryption job uses to check cancellation and report progress or completion.
 */
package app.download;

public interface DecryptListener {
	
	public boolean isCancel();
	
	public void onCancelled();
	
	public void onDecryptProgress(long progress);
	
	public void onDecryptComplete(long fileSize, String unEncSavePath);
}
