/*
 * Receives the encoded full paths of files that are ready for upload.
 */
package app.chat.attach;

public interface UploadResultCallback
{
	public void onResult(String[] encodedFullPathArray);
}
