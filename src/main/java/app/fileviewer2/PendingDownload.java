/*
 * Per-download state stored by FileTransManager.downloadOriginalFile and read back by
 * DownloadResultListener when the transfer reports; field names differ from the arguments they
 * hold.
 */
package app.fileviewer2;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class PendingDownload
{
    public boolean            isOriginal       ;
    public boolean            isCache          ;
    public boolean            isShareMode      ;
    public boolean            isSaveFileForMulti;
    public ViewerData         fileData         ;
    public byte[]             roomSecret       ;
    public int                mode             ;
    public int                position         ;
}
