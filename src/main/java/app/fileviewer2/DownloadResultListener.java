/*
 * Relays transfer events for downloads registered in FileTransManager.pendingDownloads to the
 * manager's current FileTransViewListener. The decryption and result callbacks look up the
 * PendingDownload by the reported userKey. Decryption only reads the entry, while the result
 * callback removes it before any handling, so the manager's count of remaining downloads already
 * excludes the finished one. On success it hands off to the manager's cache or network handler,
 * chosen by the stored isCache flag, and any other result marks the file failed. Exceptions are
 * caught and logged only when logging is enabled, so no callback throws back into the transfer.
 */
package app.fileviewer2;

import app.download.FileDownloadListener;

import app.message.MsgRoomManager;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class DownloadResultListener implements FileDownloadListener
{
    /**
     * Its listener field is read on every callback, so a listener set after construction is still
     * used.
     */
    public final FileTransManager manager;

    // *************************************************************************************

    public DownloadResultListener(FileTransManager manager)
    {
        this.manager = manager;
    }

    // *************************************************************************************

    @Override
    public void onFileDownloadDecrypted(Context context, int requestId, String userKey)
    {
        try {
            // Uses get rather than remove so the entry stays for the later onFileDownloadResult.
            // An unknown key means the download is not registered here or was already finished or
            // cleared, and the event is dropped.
            final PendingDownload pending = (PendingDownload) FileTransManager.pendingDownloads.get(userKey);
            if (pending == null) {
                return;
            }

            final int position = pending.position;

            try {
                final FileTransViewListener listener = manager.listener;
                if (listener != null) {
                    listener.onUpdateFileTransView(position, requestId);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onFileDownloadProgress(Context context, int flag, int progress)
    {
        // Forwarded without a pendingDownloads lookup; flag comes straight from the transfer.
        final FileTransViewListener listener = manager.listener;
        if (listener != null) {
            listener.onFileDownloadProgress(flag, progress);
        }
    }

    @Override
    public void onFileDownloadResult(
            Context context, int result, String userKey, String filePath, long downloadSize)
    {
        try {
            // Removing first means getDownloadingFileCount in the handlers counts only other
            // downloads: with two pending, the first result leaves 1 and the second leaves 0,
            // which the handlers treat as the last file. A missing entry returns before the
            // refresh calls below.
            PendingDownload pending = (PendingDownload) FileTransManager.pendingDownloads.remove(userKey);
            if (pending == null) {
                return;
            }

            final int flag = pending.position;
            // downloadOriginalFile stores these under other names: position holds flag, mode holds
            // currentScheduleDate, isCache holds isSendMessage and isOriginal holds
            // isShowDownloadToast.
            final int currentScheduleDate = pending.mode;
            final boolean isSendMessage = pending.isCache;
            final boolean isShowDownloadToast = pending.isOriginal;
            final ViewerData viewerData = pending.fileData;

            // 다운로드 성공
            switch (result) {
                // Only result 1 counts as success; every other value, including 0 and negatives,
                // takes the failure branch.
                case 1: {
                    // 메모리 캐시
                    if (isSendMessage) {
                        FileTransManager.handleCacheDownloadResult(
                                manager,
                                context,
                                result,
                                viewerData,
                                downloadSize,
                                filePath,
                                flag,
                                currentScheduleDate,
                                true,
                                isShowDownloadToast,
                                pending.isShareMode,
                                pending.isSaveFileForMulti);
                    }
                    // DB 와 로컬 폴더에 복사함
                    else {
                        FileTransManager.handleNetworkDownloadResult(
                                manager,
                                context,
                                result,
                                viewerData,
                                downloadSize,
                                filePath,
                                flag,
                                currentScheduleDate,
                                false,
                                pending.isShareMode,
                                pending.isSaveFileForMulti);
                    }
                } break;

                // 다운로드 실패
                default: {
                    try {
                        viewerData.fileTransType = 258; // 다운로드 실패 상태

                        MsgRoomManager
                                .getInstance(context)
                                .updateLocalFileData(context, viewerData.fileTransType, viewerData);

                        final FileTransViewListener listener = manager.listener;
                        if (listener != null) {
                            listener.onUpdateFileTransType(flag, 258);
                        }

                        final FileTransViewListener resultListener = manager.listener;
                        if (resultListener != null) {
                            // The isShareMode argument is always false on failure, whatever the
                            // pending entry held.
                            resultListener.onFileDataDownloadResult(
                                    result, flag, currentScheduleDate, isSendMessage, false);
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }
                } break;
            }

            // Both refreshes run after success and failure alike, first for this flag, then
            // through the overload taking only the context.
            MsgRoomManager
                    .getInstance(context)
                    .sendFileMsgRefresh(context, flag);

            MsgRoomManager
                    .getInstance(context)
                    .sendFileMsgRefresh(context);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
