/*
 * Callback for a finished multi-file download, with its share-mode flag.
 */
package app.fileviewer;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public interface MultiDownloadListener {
    public void onMultiFileDownloadSucess(ViewerData viewerData, boolean shareMode);
}
