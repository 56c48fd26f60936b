/*
 * Carries the upload options chosen when a request started. Once the encoded file paths arrive, it
 * hands the paths and those options back to the helper's requestUploadFile in the same order the
 * constructor took them.
 */
package app.chat.attach;

public final class UploadRequestListener implements UploadResultCallback
{
	public final boolean cacheFlag;
	public final int uploadCount;
	public final int requestCode;
	public final boolean compCheckFlag;
	public final FileUploadHelper owner;

	public UploadRequestListener(FileUploadHelper owner, boolean cacheFlag, int requestCode, int uploadCount, boolean compCheckFlag)
	{
		this.owner = owner;
		this.cacheFlag = cacheFlag;
		this.requestCode = requestCode;
		this.uploadCount = uploadCount;
		this.compCheckFlag = compCheckFlag;
	}

	@Override
	public void onResult(final String[] encodedPathArray)
	{
		owner.requestUploadFile(this.cacheFlag, this.requestCode, this.uploadCount, this.compCheckFlag, encodedPathArray);
    }
}
