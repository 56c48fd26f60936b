/*
 * Tracks original-file downloads for the viewer and turns their completion into updates of the
 * ViewerData, the message store and the registered view listener. downloadOriginalFile records a
 * PendingDownload in the shared static map under the download URL and starts a FileTransferManager
 * whose events go to the singleton's DownloadResultListener. That listener removes the entry and
 * calls one of the two static result handlers. The map size is the number of registered entries
 * not yet removed, which the handlers use to spot the last file of a multi-download. Each manager
 * holds a single Toast and a single listener.
 */
package app.fileviewer2;

import app.download.FileTransferManager;

import app.file.share.DbNames;

import app.log.AppLogger;
import app.log.LogConfig;

import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgRoomManager;

import app.storage.BrariNorPaths;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.util.Collection;
import java.util.HashMap;

public final class FileTransManager
{
    /**
     * Raw map shared by all instances, keyed by download URL with PendingDownload values; putting
     * the same URL again replaces the earlier entry.
     */
    public static final HashMap                     pendingDownloads = new HashMap<>();
    public static FileTransManager                  instance         = null;

    public Toast                                    toast            = null; // 토스트 표시에 사용
    public FileTransViewListener                    listener         = null;
    public DownloadResultListener                   callback         = null;

    // *************************************************************************************

    public static FileTransManager getInstance()
    {
        // Double-checked lock: the outer test skips locking once created, and the inner one stops
        // two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (FileTransManager.class) {
                if (instance == null) {
                    FileTransManager manager = new FileTransManager();

                    manager.toast = null;
                    manager.listener = null;
                    // The callback is bound to this manager so every download started through it
                    // reports back here.
                    manager.callback = new DownloadResultListener(manager);

                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Handles a successful download whose pending entry had isCache set. Unlike the network path
     * it leaves filePath alone and stores the reported path as fileName.
     */
    public static void handleCacheDownloadResult(
            FileTransManager manager,
            Context          context,
            int              result,
            ViewerData       viewerData,
            long             downloadSize,
            String           filePath,
            int              flag,
            int              currentScheduleDate,
            boolean          isSendMessage,
            boolean          isShowToast,
            boolean          isShareMode,
            boolean          isSaveFileForMulti)
    {
        AppLogger.logInfo("다운로드파일", "ViewerFileTransManager....다운로드 완료 상태 갱신 - 성공 : 캐싱 ");

        try {
            // 다운로드된 파일의 크기 업데이트
            manager.updateFileSize(context, flag, viewerData, downloadSize);

            // 파일 이름 수정
            viewerData.fileName = filePath;
            viewerData.fileTransType = 257; // 다운로드 완료 상태

            if (manager.listener != null) {
                manager.listener.onUpdateFileName(flag, filePath);
                manager.listener.onUpdateFileTransType(flag, 257);
            }

            // 로컬 파일 다운로드가 완료된 후 업데이트
            if (!isShowToast) {
                // Skipped when isShowToast is true, which DownloadResultListener passes from the
                // pending entry's isOriginal flag.
                MsgRoomManager.getInstance(context).updateCacheFileData(context, viewerData);
            }

            // 다중 다운로드 중에는, 콜백으로 보냄
            if (viewerData.isMultiDownloading) {
                if (manager.listener != null) {
                    // isFlagLast is true when nothing else is pending; when reached from
                    // DownloadResultListener this entry is already removed, so the count is 0 for
                    // the final file.
                    manager.listener.onMultiFileDataDownloadResult(result,
                            flag, currentScheduleDate, isSendMessage, manager.getDownloadingFileCount() == 0, viewerData, isShareMode, isSaveFileForMulti);
                }

                // 마지막 파일까지 받으면 알림음과 토스트 표시
                if (!isShareMode && isSaveFileForMulti && manager.getDownloadingFileCount() == 0) {
                    DbNames.playSoundFile(context);
                    manager.showImageSavedToast(context, viewerData.mimeType);
                }
            }
            // 일반 다운로드일 경우는 바로 콜백으로 보냄
            else {
                // Single download: no sound or toast on this path.
                if (manager.listener != null) {
                    manager.listener.onFileDataDownloadResult(result, flag, currentScheduleDate, isSendMessage, isShareMode);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Handles success for entries without isCache. The local path is the download directory for
     * filePath plus the name from FileUtils.getReplaceFileName, and the record is written through
     * updateFileData with the stored currentScheduleDate.
     */
    public static void handleNetworkDownloadResult(
            FileTransManager manager,
            Context          context,
            int              result,
            ViewerData       viewerData,
            long             downloadSize,
            String           filePath,
            int              flag,
            int              currentScheduleDate,
            boolean          isSendMessage,
            boolean          isShareMode,
            boolean          isSaveFileForMulti)
    {
        try {
            final String recvPath = BrariNorPaths.getDownloadDirectory(filePath, "");
            final String realName = FileUtils.getReplaceFileName(filePath);
            final String filename = recvPath + realName;

            // 다운로드된 파일의 크기 업데이트
            manager.updateFileSize(context, flag, viewerData, downloadSize);

            // 파일 경로 수정
            viewerData.fileName = filePath;
            // fileName gets the reported path while filePath gets the built local path; listeners
            // receive both in the same order below.
            viewerData.filePath = filename;
            viewerData.fileTransType = 257; // 다운로드 완료 상태

            if (manager.listener != null) {
                manager.listener.onUpdateFileName(flag, filePath);
                manager.listener.onUpdateFilePath(flag, filename);
                manager.listener.onUpdateFileTransType(flag, 257);
            }

            // 다운로드 완료된 후 업데이트
            MsgRoomManager
                    .getInstance(context)
                    .updateFileData(context, currentScheduleDate, viewerData, downloadSize);

            if (viewerData.isMultiDownloading) {
                if (manager.listener != null) {
                    manager.listener.onMultiFileDataDownloadResult(result,
                            flag, currentScheduleDate, isSendMessage, manager.getDownloadingFileCount() == 0, viewerData, isShareMode, isSaveFileForMulti);
                }

                // 마지막 파일까지 받으면 알림음과 토스트 표시
                if (!isShareMode && manager.getDownloadingFileCount() == 0) {
                    DbNames.playSoundFile(context);
                    manager.showImageSavedToast(context, viewerData.mimeType);
                }
            } else {
                // A single download always plays the sound; the toast still appears only for image
                // types.
                DbNames.playSoundFile(context);
                manager.showImageSavedToast(context, viewerData.mimeType);
                if (manager.listener != null) {
                    manager.listener.onFileDataDownloadResult(result, flag, currentScheduleDate, isSendMessage, isShareMode);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public final void updateFileSize(Context context, int flag, ViewerData viewerData, long downloadSize)
    {
        // Zero or negative sizes leave fileSize, the encryption flag and the stored record
        // unchanged.
        if (downloadSize > 0) {
            try {
                // The reported size is stored as the decrypted size through
                // updateDecryptedFileData, and the data is marked as not encrypted.
                viewerData.isEncryptedFile = false;
                viewerData.fileSize = downloadSize;

                if (listener != null) {
                    listener.onUpdateFileSize(flag, downloadSize);
                }

                MsgRoomManager
                        .getInstance(context)
                        .updateDecryptedFileData(context, viewerData, downloadSize);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
    }

    public void cancelAllFileDownload()
    {
        // Entries without data or transfer are skipped in the loop but are still dropped by clear.
        if (pendingDownloads != null) {
            Collection<PendingDownload> collection = pendingDownloads.values();
            for (PendingDownload pending : collection) {
                if (pending == null) {
                    continue;
                }

                final ViewerData fileData = pending.fileData;
                if (fileData == null) {
                    continue;
                }

                final FileTransferManager mFileTranslator = fileData.mFileTranslator;
                if (mFileTranslator == null) {
                    continue;
                }

                mFileTranslator.cancelFileTranslator();
                fileData.mFileTranslator = null;
            }
            // Cleared after the loop rather than removed inside it, because removing while
            // iterating values() would throw ConcurrentModificationException.
            pendingDownloads.clear();
        }
    }

    /**
     * Stops the transfer only; the pending entry stays in pendingDownloads and still counts in
     * getDownloadingFileCount.
     */
    public void cancelFileDownload(ViewerData viewerData)
    {
        if (viewerData == null) {
            return;
        }
        if (viewerData.mFileTranslator == null) {
            return;
        }
        viewerData.mFileTranslator.cancelFileTranslator();
        viewerData.mFileTranslator = null;
    }

    /**
     * One Toast is reused: the first call creates it from a string resource id, and later calls
     * change its text and show it again, so repeated saves do not queue separate toasts. Non-image
     * types show nothing.
     */
    public final void showImageSavedToast(Context context, String mimeType)
    {
        if (MimeTypes.isImageMimeType2(mimeType)) {
            if (toast == null) {
                toast = Toast.makeText(context, 2131954640, Toast.LENGTH_SHORT);
            } else {
                toast.setText(2131954640);
            }
            toast.show();
        }
    }

    /**
     * The listener is set on the new transfer, and the pending entry is stored, before the
     * transfer starts, so its callbacks can find the entry.
     */
    public void downloadOriginalFile(Context context, ViewerData viewerData, byte[] roomSecret, ProgressBar progressBar, int flag, int currentScheduleDate, boolean isSendMessage, boolean isShowDownloadToast, boolean isShareMode, boolean isLastItem, boolean isSaveFileForMulti)
    {
        viewerData.mFileTranslator = new FileTransferManager(context);
        viewerData.mFileTranslator.setOnFileDownloadListener(callback);
        viewerData.fileTransType = 259; // 다운로드 진행 상태

        // The progress bar is attached to the data only in multi-download mode, but it is passed
        // to the transfer either way.
        if (viewerData.isMultiDownloading) {
            if (progressBar != null) {
                viewerData.notifyProgiressBar(progressBar);
            }
        }

        final ProgressBar bar = progressBar;
        final String orinName = viewerData.fileKey;
        final String orgiFile = viewerData.fileName;
        // The map key is fileOriginalUrl followed by the URL part the transfer builds from fileKey
        // and isNeedParam.
        final String origPath = viewerData.fileOriginalUrl + viewerData.mFileTranslator.getDownloadFileURL(context, viewerData.isNeedParam, viewerData.fileKey);
        final long orgiSize = viewerData.fileSize;
        final int hashSize = viewerData.hashSize;
        final String hashName = viewerData.hashValue;

        final PendingDownload pending = new PendingDownload();
        pending.mode = currentScheduleDate;
        pending.fileData = viewerData;
        pending.position = flag;
        pending.isCache = isSendMessage;
        pending.isOriginal = isShowDownloadToast;
        pending.roomSecret = roomSecret;
        pending.isShareMode = isShareMode;
        pending.isSaveFileForMulti = isSaveFileForMulti;

        pendingDownloads.put(origPath, pending);

        viewerData.mFileTranslator.downloadOriginalFile(bar, origPath, orgiFile, orinName, orgiSize, hashSize, hashName, isSendMessage, 0L, viewerData.isEncryptedFile, roomSecret, isLastItem, flag);
    }

    public int getDownloadingFileCount()
    {
        // Returns the map size, or 0 when nothing is pending.
        if (pendingDownloads != null && pendingDownloads.size() > 0) {
            return pendingDownloads.size();
        }
        return 0;
    }

    /**
     * Replaces the single listener; with null, downloads still update ViewerData and the store but
     * no view is notified.
     */
    public void setOnFileDownlaodListener(FileTransViewListener listener)
    {
        this.listener = listener;
    }

    // *************************************************************************************
}
