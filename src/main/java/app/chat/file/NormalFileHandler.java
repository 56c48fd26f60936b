/*
 * Handles taps on a plain file message. For sent messages, files with no local copy get the save
 * dialog, failed sends go to the retry listener, and the rest go to onFileClick. Every received
 * message also goes to onFileClick. onFileClick opens the file viewer only for a message that has
 * a sequence number and whose file is on the device; otherwise it shows a toast or the save
 * dialog.
 */
package app.chat.file;

import android.content.Context;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import app.msg.ui.RetryButtonClickListener;
import app.download.FileWarningDialog;
import app.fileviewer2.FileViewerHelper;
import app.message.FileUtils;

public class NormalFileHandler extends FileMsgHandler {
    public NormalFileHandler(Context context,
                             FileWarningDialog fileBoxDataManager,
                             RetryClickListener retryListener) {
        super(context, fileBoxDataManager, retryListener);
    }

    public void clickNormalFileInfoView(Context activity, View view, String roomId, MsgData msgData) {
        byte[] roomSecret = getRoomSecret2(activity, roomId);

        // Branch order matters: a generic file reaches the save dialog even if the message could
        // also be retried.
        if (msgData.isSend()) {
            MsgFileData msgFileData = msgData.getFileData();
            // 보낸메시지 처리
            if (isGenericFile(msgFileData)) {
                showSaveDialog(activity, msgData, roomId, roomSecret);
            } else if (msgData.isSendRetry(msgData, msgFileData)) {
                if (msgData.getFileData() != null) {
                    // retryListener must be a RetryButtonClickListener here, or the cast throws
                    // ClassCastException.
                    if (retryListener != null) {
                        ((RetryButtonClickListener) retryListener).onClickRetryButton(activity, msgData);
                    }
                }
            } else {
                onFileClick(activity, view, roomId, roomSecret, msgData);
            }
        } else {
            // 받은메시지 처리
            onFileClick(activity, view, roomId, roomSecret, msgData);
        }
    }

    @Override
    public final void onFileClick(Context activity, View view, String roomId, byte[] roomSecret, MsgData msgData) {
        MsgFileData fileInfo = getFileData(msgData);
        // Missing file data and a zero sequence number both stop here with a toast. The viewer is
        // given the sequence number as its message key.
        if (fileInfo == null) {
            showToast(2131954430);
        } // STEP 1. msgSeq 없는 메시지는 FileViewer에서 동작할 수 없도록 막힘
        else if (msgData.getMsgSeq() == 0) {
            showToast(2131955225);
        } else if (!FileUtils.isFileExist(fileInfo)) {
            // 기기에 파일이 없을경우 사용자에게 알린 후 자동 다운로드 하지 않음
            showSaveDialog(activity, msgData, roomId, roomSecret);

        } else {
            // STEP 1. msgSeq 없는 메시지는 FileViewer에서 동작할 수 없도록 막힘
            if (msgData.getMsgSeq() == 0) {
                showToast(2131955225);
            } else {
                // The mode value 7 is passed as it stands, together with the sequence number as a
                // string, the file key and the room secret.
                FileViewerHelper.gotoFileViewerFromMsg(activity, view, 7, roomId, String.valueOf(msgData.getMsgSeq()), fileInfo.fileKey, roomSecret, null);
            }
        }
    }
}
