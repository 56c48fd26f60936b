/*
 * Base for chat file-message click handling: subclasses decide what a tap on a file does, while
 * the shared code routes save, cancel and download requests through warning dialogs and a
 * per-handler toast. startDownload checks storage and then hands a file-size check to the
 * FileWarningDialog, with a VideoFileDialogCallback to continue. checkBeforeOpen rejects pending,
 * downloading or expired files, then runs an installable-file warning with a FileConfirmCallback.
 * showSaveDialog works out whether the file is still on the device and, when it is not, updates
 * the encryption details for secret rooms. It then offers one or two options, and the
 * FileDialogClickListener reads their meaning from the isSaved flag.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.ArrayList;

import app.crypto2.CryptoUtil;
import androidx.appcompat.app.AlertDialog;
import app.dialog2.DialogHelper;
import app.dialog2.DialogUtils;
import app.download.FileWarningDialog;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MsgRoomManager;
import app.message.MsgUtil;
import app.storage.BrariNorPaths;
import androidx.appcompat.app.AlertDialog;

public abstract class FileMsgHandler {
    /**
     * Kept for the handler's lifetime. It backs the toasts, the saved-file lookup in isFileSaved
     * and the finishing check that decides whether showSaveDialog shows anything.
     */
    public final Context context;
    public final FileWarningDialog fileBoxDataManager;
    /**
     * May be null, and subclasses check it before forwarding a retry tap.
     */
    public final RetryClickListener retryListener;

    /**
     * A single Toast that showToast reuses, so rapid messages replace each other instead of
     * queuing. It is created lazily on the first call.
     */
    public Toast pendingToast = null;

    public FileMsgHandler(Context context,
                          FileWarningDialog fileBoxDataManager,
                          RetryClickListener retryListener) {
        this.context = context;
        this.fileBoxDataManager = fileBoxDataManager;
        this.retryListener = retryListener;
    }

    // ==== 추상 메서드 ====

    /**
     * 파일 메시지를 클릭했을 때 실행하는 메소드.
     * 파일이 분실되었을 경우 저장 dialog를 실행한다.
     */
    public abstract void onFileClick(Context context, View view, String roomId, byte[] roomSecret, MsgData msgData);

    // ==== 파일 메시지 공통 처리 ====

    public static void startDownload(FileMsgHandler handler, Context activity, String roomId, byte[] roomSecret, MsgData msgData) {
        // When the message is null or carries no file data, the method ends with a toast and no
        // dialog or download starts.
        MsgFileData msgFileData = getFileData(msgData);
        if (msgFileData != null) {
            if (!BrariNorPaths.isStorageMounted()) {
                DialogUtils.show(activity, 2131951665, 2131953543);
            } else {
                final long fileSize = msgFileData.getFileSize();
                VideoFileDialogCallback checkCallback = new VideoFileDialogCallback(handler, activity, roomId, roomSecret, msgData);
                // The download itself is left to the callback, which continues only after the size
                // check.
                handler.fileBoxDataManager.checkFileSizeWarnDialog(activity, fileSize, checkCallback);
            }
        } else {
            handler.showToast(2131954639);
        }
    }

    public static MsgFileData getFileData(MsgData msgData) {
        // This accessor tolerates null and is used on every path here, so callers may pass a null
        // message.
        return msgData == null ? null : msgData.getFileData();
    }

    public static byte[] getRoomSecret2(Context activity, String roomId) {
        // The chained calls have no null check, so the room id must be known to MsgRoomManager.
        return MsgRoomManager.getInstance(activity).getRoomInfo(roomId).getRoomSecret(activity);
    }

    public static boolean isGenericFile(MsgFileData msgFileData) {
        // True only for a non-null file with no local path that is not voice, image or video. Null
        // file data therefore counts as not generic, and in the subclasses it falls through to the
        // other branches.
        return (msgFileData != null)
                && msgFileData.getFilePath() == null
                && !msgFileData.isVoiceFile()
                && !msgFileData.isImageData()
                && !msgFileData.isVideoData();
    }

    /**
     * - 만료여부 : 유효한 파일인가?
     * - 앱 파일 여부 확인
     */
    public final void checkBeforeOpen(Context activity, String roomId, byte[] roomSecret, MsgData msgData, MsgFileData fileData, boolean isDownload) {
        if (fileData == null) {
            return;
        }
        // A file still waiting to be sent ends the check silently. Only other files go on to the
        // download and expiry checks.
        if (fileData.isSendWaiting(fileData.getFileTransType())) {
            return;
        } else if (isDownload) {
            // A file that is being downloaded is reported with a toast, and nothing is opened.
            showToast(2131955236);
            return;
        }
        // The expiry check comes after the transfer-state checks, so an expired file that is still
        // pending shows no toast.
        if (MsgUtil.isExpired(fileData.getExpireTime())) {
            // 파일 만료됨
            showToast(2131955227);
            return;
        }
        // 체크 끝! 파일 동작 수행
        MsgFileData msgFileData = getFileData(msgData);
        // The warning step reads the file data of msgData, not the fileData argument. If msgData
        // carries none, nothing more happens and no toast is shown.
        if (msgFileData != null) {
            final String mimeType = msgFileData.getMimeType();
            final String fileName = msgFileData.getFileName();
            FileConfirmCallback checkCallback = new FileConfirmCallback(this, activity, roomId, roomSecret, msgData);
            // Opening continues only through the callback, after the installable-file warning
            // step.
            fileBoxDataManager.checkPopApkWarn(activity, mimeType, fileName, checkCallback);
        }
    }

    // ==== 공통 클릭 처리 ====
    public void clickSendCancelButton(Context activity, View view, MsgViewHolder holder, MsgData msgData) {
        // Both the download and the upload for the message are cancelled. The received-message
        // variant below cancels only the download.
        MessageViewBinder.cancelFileDownload(activity, msgData);
        MessageViewBinder.cancelFileUpload(activity, msgData);
    }

    public void clickSendSaveFileButton(Context activity, View view, String roomId, MsgData msgData) {
        // The room secret is looked up here rather than passed in, so the save dialog uses the
        // secret the room manager currently returns.
        byte[] roomSecret = getRoomSecret2(activity, roomId);
        showSaveDialog(activity, msgData, roomId, roomSecret);
    }

    public void clickRecvCancelButton(Context activity, View view, MsgData msgData) {
        MessageViewBinder.cancelFileDownload(activity, msgData);
    }

    public void clickRecvSaveFileButton(Context activity, View view, String roomId, MsgData msgData) {
        byte[] roomSecret = getRoomSecret2(activity, roomId);
        showSaveDialog(activity, msgData, roomId, roomSecret);
    }

    // ==== 유틸 메서드들 ====

    public final boolean isFileSaved(String roomId, MsgFileData msgFileData) {
        boolean saved = false;
        try {
            // Saved means an identical file exists for the room and the file is not encrypted. Any
            // exception is logged when logging is on and yields false.
            saved = FileUtils.isExistSameFile(context, roomId, msgFileData) && !msgFileData.isEncryptedFile();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return saved;
    }

    public final void showSaveDialog(Context activity, MsgData msgData, String roomId, byte[] roomSecret) {
        MsgFileData msgFileData = getFileData(msgData);
        if (msgFileData == null) {
            return;
        }
        // A file that is missing or encrypted counts as not saved. Its path is then cleared, which
        // is one of the conditions isGenericFile checks.
        final boolean isSaved = isFileSaved(roomId, msgFileData);

        // 저장된 파일이 없으면 암호화가능성 체크 후 업데이트
        if (!isSaved) {
            // 파일 분실
            msgFileData.setFilePath(null);
            // 비밀방 && 미저장 -> 암호화된상태
            if (MsgUtil.isSecretRoom(roomId) && !msgFileData.isEncryptedFile()) {
                // In a secret room, an unsaved file that is not yet encrypted is marked encrypted.
                // Its size is replaced by CryptoUtil.getEncryptedFileSize of the old size, both in
                // memory and through updateFileEncryptionInfo for this message sequence. Once the
                // flag is set, later calls skip this step, so the size is adjusted only once.
                long msgSeq = msgData.getMsgSeq();
                if (MsgUtil.isSecretRoom(roomId) && !msgFileData.isEncryptedFile()) {
                    long updatedFileSize = CryptoUtil.getEncryptedFileSize(msgFileData.getFileSize());

                    // Modify local dataset
                    msgFileData.setEncryptedFile(true);
                    msgFileData.setFileSize(updatedFileSize);

                    // Update stored file info
                    MsgRoomManager.getInstance(activity).updateFileEncryptionInfo(roomId, msgSeq, true, updatedFileSize);
                }
            }
        }

        // 파일 저장 여부
        ArrayList<String> items = new ArrayList<>();
        if (isSaved) {
            // Order matters here. When the file is saved, the list holds two entries and this one
            // is index 0; otherwise the single entry below is index 0. The listener receives
            // isSaved to tell these layouts apart.
            items.add(activity.getString(2131953560));
        }
        items.add(activity.getString(2131953565));

        // Alert Dialog 띄움
        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity, 2131954428);
        CharSequence[] charArray = items.toArray(new CharSequence[items.size()]);
        FileDialogClickListener listener = new FileDialogClickListener(this, isSaved, activity, roomId, roomSecret, msgData, msgFileData);
        builder.setItems(charArray, listener);

        AlertDialog dialog = builder.create();
        // This checks the handler's own context, not the activity argument. If that context is a
        // finishing Activity, the dialog built above is dropped unshown.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // On the message list screen, other dialog layouts are closed first and the dialog is
        // stored in mAlertDialog, so the activity keeps a reference to it.
        if (context instanceof MsgListActivity) {
            MsgListActivity msgListActivity = (MsgListActivity) context;
            msgListActivity.closeAllDialogLayout();
            msgListActivity.mAlertDialog = dialog;
            dialog.show();
        } else {
            dialog.show();
        }

    }

    // ==== 공통 토스트 ====
    public final void showToast(int resId) {
        // The Toast is created from the handler's context on first use. Later calls only swap the
        // text and show the same Toast again.
        if (pendingToast == null) {
            pendingToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            pendingToast.setText(resId);
        }
        pendingToast.show();
    }

}
