/*
 * Receives download callbacks for the file shown in MsgBombActivity and writes the results into
 * the activity's viewerData. The result callback sets the activity's download state and then
 * clears mFileTranslator. The update callbacks copy the reported name, paths, size and transfer
 * type, and do nothing while viewerData is null. Progress and multi-file results are ignored, and
 * only view state 4 is acted on.
 */
package app.fileviewer;

import app.download.FileData;
import app.fileviewer2.FileTransViewListener;
import app.fileviewer2.LocalLoader;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.storage.BrariNorPaths;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class MsgBombDownloadListener implements FileTransViewListener {
    public final MsgBombActivity activity;

    public MsgBombDownloadListener(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onFileDataDownloadResult(int result, int flag, int i3, boolean z, boolean z2) {
        MsgBombActivity msgBombActivity = this.activity;
        ViewerData viewerData = msgBombActivity.viewerData;
        if (viewerData != null) {
            // 1 means success. Animated images are shown straight from the file; other images go
            // through LocalLoader keyed by flag. On failure, z chooses state 3 over state 2.
            if (result == 1) {
                String downloadedOrgImageFilePath = FileUtils.getDownloadedOrgImageFilePath(viewerData);
                if (MimeTypes.isAnimatedImageMimeType2(viewerData.mimeType)) {
                    msgBombActivity.showImageFile(downloadedOrgImageFilePath);
                } else {
                    LocalLoader.getInstance(msgBombActivity.bombActivity).addLocalLoadTask(flag, downloadedOrgImageFilePath, false, msgBombActivity.imageCacheListener);
                }
                msgBombActivity.setDownloadState(5);
            } else if (z) {
                msgBombActivity.setDownloadState(3);
            } else {
                msgBombActivity.setDownloadState(2);
            }
        }
        // mFileTranslator is cleared after every result, success or failure, whenever viewerData
        // is set at this point.
        ViewerData viewerData2 = msgBombActivity.viewerData;
        if (viewerData2 != null) {
            viewerData2.mFileTranslator = null;
        }
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onFileDownloadProgress(int flag, int progress) {
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onMultiFileDataDownloadResult(int result, int flag, int currentScheduleDate, boolean isSendMessage, boolean isFlagLast, ViewerData viewerData, boolean isShareMode, boolean isSaveFileForMulti) {
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onUpdateFileName(int flag, String fileName) {
        MsgBombActivity msgBombActivity = this.activity;
        ViewerData viewerData = msgBombActivity.viewerData;
        if (viewerData != null) {
            // Only the last path segment of the reported name is kept. The local and cache paths
            // are then rebuilt from that segment, so both stay in step with fileName.
            String name = baseName(fileName);
            viewerData.fileName = name;
            viewerData.setLocalFilePath(BrariNorPaths.getDownloadDirectory(name, "") + name);
            msgBombActivity.viewerData.setCacheFilePath(BrariNorPaths.getDownloadCacheDirectory() + name);
        }
    }

    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        // Both separator kinds are checked and the later one wins. With no separator, the index is
        // -1 and substring(0) returns the whole name. For example, "dir\\sub/x.png" gives "x.png",
        // and a name ending in a separator gives an empty string.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(index + 1);
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onUpdateFilePath(int flag, String filePath) {
        // The data is read through its FileData type, because filePath is reached through
        // FileData.
        FileData fileData = this.activity.viewerData;
        if (fileData != null) {
            fileData.filePath = filePath;
        }
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onUpdateFileSize(int flag, long fileSize) {
        ViewerData viewerData = this.activity.viewerData;
        if (viewerData != null) {
            viewerData.fileSize = fileSize;
        }
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onUpdateFileTransType(int flag, int fileTransType) {
        ViewerData viewerData = this.activity.viewerData;
        if (viewerData != null) {
            viewerData.fileTransType = fileTransType;
        }
    }

    @Override // app.fileviewer2.FileTransViewListener
    public final void onUpdateFileTransView(int i, int i2) {
        // Only view state 4 is handled, and it is passed on as download state 4; every other value
        // is ignored.
        if (i2 == 4) {
            int i3 = MsgBombActivity.defaultCode;
            this.activity.setDownloadState(4);
        }
    }
}
