/*
 * Receives file download events for the file viewer and applies them to FileViewerAdapter's
 * fileList, viewHolders and download state. A finished single download loads the original image
 * through LocalLoader, or shows a thumbnail or icon, and then records a download state. A finished
 * multi-file download may first copy the cached file to local storage and post notifications.
 * Progress updates reach only the selected page's progress bar, and the onUpdate methods write the
 * name, path, size and trans type into the matching ViewerData.
 */
package app.fileviewer;

import android.text.TextUtils;

import app.fileviewer2.FileTransViewListener;
import app.fileviewer2.FileViewerHelper;
import app.fileviewer2.LocalLoader;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgUtil;
import app.notification.MsgNotiManager;
import app.storage.BrariNorPaths;
import app.util3.MediaStoreHelper;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.io.File;
import java.util.ArrayList;

public final class FileDownloadCallback implements FileTransViewListener {
    public final FileViewerAdapter viewer;

    public FileDownloadCallback(FileViewerAdapter viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onFileDataDownloadResult(int result, int fileTransType, int position, boolean isShareMode, boolean isSaveFileForMulti) {
        FileViewerAdapter adapter = this.viewer;
        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("묶음이미지", "onFileDataDownloadResult");
            }
            ViewerData viewerData = adapter.fileList.get(fileTransType);
            ImageViewerViewHolder holder = adapter.viewHolders.get(fileTransType);
            // With no holder for that index, nothing is updated and mFileTranslator is left as it
            // is.
            if (holder == null) {
                return;
            }
            // Result 1 sets state 4; any other result sets 3 in share mode and 2 otherwise, so a
            // failed share gives 3.
            if (result == 1) {
                if (MimeTypes.isImageMimeType(viewerData)) {
                    String downloadedOrgImageFilePath = FileUtils.getDownloadedOrgImageFilePath(viewerData);
                    // Images reload the downloaded original from disk through LocalLoader, which
                    // reports to iconStateListener with the same index.
                    LocalLoader.getInstance(adapter.context).addLocalLoadTask(fileTransType, downloadedOrgImageFilePath, false, adapter.iconStateListener);
                } else {
                    FileViewerAdapter.showThumbnailOrFileIcon(adapter, holder, viewerData);
                }
                adapter.setDownloadState(fileTransType, 4);
            } else if (isShareMode) {
                adapter.setDownloadState(fileTransType, 3);
            } else {
                adapter.setDownloadState(fileTransType, 2);
            }
            // Cleared only on paths that reach this line; an exception above leaves it set.
            viewerData.mFileTranslator = null;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onFileDownloadProgress(int progress, int fileTransType) {
        FileViewerAdapter adapter = this.viewer;
        try {
            ImageViewerViewHolder holder = adapter.viewHolders.get(progress);
            if (holder == null) {
                return;
            }
            // Pages other than the one the user selected get no progress drawing.
            if (adapter.userSelectedPosition == progress) {
                holder.mDownloadProgress.setProgress(fileTransType);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onMultiFileDataDownloadResult(int result, int fileTransType, int position, boolean isCanceled, boolean isDownloadComplete, ViewerData viewerData, boolean isShareMode, boolean isSaveFileForMulti) {
        FileViewerAdapter viewer = this.viewer;
        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("묶음이미지", "onFileMultiFileDataDownloadResult isShareMode = ", Boolean.valueOf(isShareMode), " isSaveFileForMulti = ", Boolean.valueOf(isSaveFileForMulti));
            }
            // The cache is copied to local storage only when a multi-file download is being saved
            // outside share mode.
            if (!isShareMode && isSaveFileForMulti) {
                try {
                    String cacheFilePath = viewerData.getCacheFilePath();
                    if (!TextUtils.isEmpty(cacheFilePath)) {
                        if (new File(cacheFilePath).exists()) {
                            // The legacy copy path is chosen when
                            // MediaStoreHelper.IS_LEGACY_SUPPORT is set; the cache file is deleted
                            // only after a successful copy, so a failed copy keeps it.
                            boolean copyCacheToLocal = MediaStoreHelper.IS_LEGACY_SUPPORT ? viewer.fileManager.copyCacheToLocalLegacy(viewer.context, viewerData) : viewer.fileManager.copyCacheToLocal(viewer.context, viewerData);
                            if (copyCacheToLocal) {
                                FileViewerHelper.deleteFile(viewerData.getCacheFilePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A copy failure is logged, and the rest of the result handling still runs.
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
            if (isDownloadComplete) {
                // Completion state is applied only when there is an infoViewBinder: a selected
                // position of 0 or more updates the info view for that position, and otherwise the
                // download state of fileTransType becomes 4.
                if (viewer.infoViewBinder != null) {
                    int i = viewer.userSelectedPosition;
                    if (i >= 0) {
                        viewer.infoViewBinder.viewFileDownloadTranslate2(i, 4);
                    } else {
                        viewer.setDownloadState(fileTransType, 4);
                    }
                }
                if (viewer.multiFileDownloadListener != null) {
                    viewer.multiFileDownloadListener.onMultiFileDownloadSucess(viewerData, isShareMode);
                }
                // Notifications are posted only for a completed save; their failures are logged
                // and do not stop the holder update below.
                if (isSaveFileForMulti) {
                    try {
                        MsgNotiManager.getInstance(viewer.context).showNotiFileStart(viewer.context, viewerData.getMsgSeq(), viewerData.roomID, viewerData.getMsgSeq(), MsgUtil.getSenderName(viewer.context, viewerData.senderID), viewerData.bundleFileName, 2, viewerData.mimeType, viewerData.msgContentType, 100);
                        // Builds the message file data from the downloaded item, with its existing
                        // local path as the file path.
                        MsgFileData msgFileData = new MsgFileData(viewerData.fileOriginalUrl, viewerData.mimeType, viewerData.fileSize, viewerData.duration, viewerData.fileName, FileUtils.getExistFilePath(viewerData), viewerData.expiredTime, viewerData.fileThumbOldUrl, "", viewerData.fileType, viewerData.fileKey, viewerData.isForwardable, viewerData.isNeedParam, viewerData.hashSize, viewerData.hashValue, "N", viewerData.isSecretMsg, -1, viewerData.mImageOrgWidth, viewerData.mImageOrgHeight, viewerData.mImageThumbWidth, viewerData.mImageThumbHeight, viewerData.mImageViewWidth, viewerData.mImageViewHeight, viewerData.mImageThumbType, viewerData.fileThumbNewUrl);
                        msgFileData.setFileContent(viewerData.getFileContent());
                        // The last flag is false for a secret room.
                        MsgNotiManager.getInstance(viewer.context).showNotiFileCompleteForMultiUpload(viewer.context, viewerData.getMsgSeq(), msgFileData, msgFileData.getFilePath(), viewerData.filePathList, !MsgUtil.isSecretRoom(viewerData.roomID));
                    } catch (Exception e2) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e2);
                        }
                    }
                }
            }
            // The holder and the image reload use the list entry at fileTransType, while the
            // viewerData argument is the one whose translator is cleared at the end.
            ViewerData viewerData2 = viewer.fileList.get(fileTransType);
            ImageViewerViewHolder holder = viewer.viewHolders.get(fileTransType);
            if (holder == null) {
                return;
            }
            // Unlike the single-file result, no download state is set here for any result.
            if (result == 1) {
                if (MimeTypes.isImageMimeType(viewerData2)) {
                    String downloadedOrgImageFilePath = FileUtils.getDownloadedOrgImageFilePath(viewerData2);
                    LocalLoader.getInstance(viewer.context).addLocalLoadTask(fileTransType, downloadedOrgImageFilePath, false, viewer.iconStateListener);
                } else {
                    FileViewerAdapter.showThumbnailOrFileIcon(viewer, holder, viewerData2);
                }
            }
            viewerData.mFileTranslator = null;
        } catch (Exception e3) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e3);
            }
        }
    }

    @Override
    public void onUpdateFileName(int fileTransType, String fileName) {
        try {
            ArrayList<ViewerData> arrayList = this.viewer.fileList;
            if (arrayList != null) {
                // An out-of-range index throws IndexOutOfBoundsException, which is caught and
                // logged here.
                ViewerData data = arrayList.get(fileTransType);
                if (data != null) {
                    data.fileName = fileName;
                    // Both paths are rebuilt from the new name: the download directory for that
                    // name plus the name, and the download cache directory plus the name.
                    data.setLocalFilePath(BrariNorPaths.getDownloadDirectory(fileName, "") + fileName);
                    data.setCacheFilePath(BrariNorPaths.getDownloadCacheDirectory() + fileName);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onUpdateFilePath(int position, String filePath) {
        ArrayList<ViewerData> arrayList = this.viewer.fileList;
        if (arrayList != null) {
            // No exception is caught here, so an out-of-range position reaches the caller; the
            // same holds for the size and trans-type updates.
            ViewerData data = arrayList.get(position);
            if (data != null) {
                data.filePath = filePath;
            }
        }
    }

    @Override
    public void onUpdateFileSize(int position, long fileSize) {
        ArrayList<ViewerData> arrayList = this.viewer.fileList;
        if (arrayList != null) {
            ViewerData data = arrayList.get(position);
            if (data != null) {
                data.fileSize = fileSize;
            }
        }
    }

    @Override
    public void onUpdateFileTransType(int position, int type) {
        ArrayList<ViewerData> arrayList = this.viewer.fileList;
        if (arrayList != null) {
            ViewerData data = arrayList.get(position);
            if (data != null) {
                data.fileTransType = type;
            }
        }
    }

    @Override
    public void onUpdateFileTransView(int position, int type) {
        // Only type 4 has an effect: the position's state becomes 5 and every page is refreshed.
        if (type == 4) {
            FileViewerAdapter adapter = this.viewer;
            adapter.setDownloadState(position, 5);
            adapter.notifyDataSetChanged();
        }
    }
}
