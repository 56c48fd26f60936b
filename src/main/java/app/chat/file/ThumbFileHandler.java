/*
 * Handles taps on thumbnail file messages. While FileBoxDataManager reports server loading, a tap
 * only shows a toast. Otherwise sent and received messages are routed as for plain files, to the
 * save dialog, the retry listener or onFileClick. onFileClick opens a video in the viewer only
 * when the file is on the device, and opens an image in the viewer at once without checking for a
 * local file. It does nothing for any other file type.
 */
package app.chat.file;

import android.content.Context;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import app.msg.ui.RetryButtonClickListener;
import app.download.FileWarningDialog;
import app.download.FileBoxDataManager;
import app.download.FileData;
import app.fileviewer2.FileViewerHelper;
import app.message.FileUtils;

public class ThumbFileHandler extends FileMsgHandler {

    public ThumbFileHandler(Context context,
                            FileWarningDialog fileBoxDataManager,
                            RetryClickListener retryListener) {
        super(context, fileBoxDataManager, retryListener);
    }

    public void clickThumbFileInfoView(Context activity, View view, String roomId, MsgData msgData) {
        FileBoxDataManager dataManager = FileBoxDataManager.getInstance(activity);
        // The loading flag is read from the shared singleton on each tap. While it is set, no room
        // secret is fetched and nothing else runs.
        if (dataManager.isServerLoading) {
            showToast(2131953528);
        } else {
            byte[] roomSecret = getRoomSecret2(activity, roomId);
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
    }

    /**
     * 동영상은 기기에 파일이 있을 때, 이미지는 바로 파일 뷰어에서 연다.
     */
    @Override
    public final void onFileClick(Context activity, View view, String roomId, byte[] roomSecret, MsgData msgData) {
        FileData fileInfo = getFileData(msgData);
        if (fileInfo == null) {
            showToast(2131954430);
        } // STEP 1. msgSeq 없는 메시지는 FileViewer에서 동작할 수 없도록 막힘
        else if (msgData.getMsgSeq() == 0) {
            showToast(2131955225);
        } else {
            // Videos and images differ in the mode value passed to the viewer, 7 versus 6; both
            // numbers are used as they stand.
            if (fileInfo.isVideoData()) {
                MsgFileData msgFileData = msgData.getFileData();

                if (!FileUtils.isFileExist(msgFileData)) {
                    // 기기에 파일이 없을경우 사용자에게 알린 후 자동 다운로드 하지 않음
                    showSaveDialog(activity, msgData, roomId, roomSecret);
                } else {
                    // STEP 1. msgSeq 없는 메시지는 FileViewer에서 동작할 수 없도록 막힘
                    if (msgData.getMsgSeq() == 0) {
                        showToast(2131955225);
                    } else {
                        FileViewerHelper.gotoFileViewerFromMsg(activity, view, 7, roomId, String.valueOf(msgData.getMsgSeq()), msgFileData.fileKey, roomSecret, null);
                    }
                }
            } else if (fileInfo.isImageData()) {
                // The image branch looks up the room secret again instead of using the roomSecret
                // argument.
                final byte[] roomSecretImg = getRoomSecret2(activity, roomId);
                FileViewerHelper.gotoFileViewerFromMsg(activity, view, 6, roomId, String.valueOf(msgData.getMsgSeq()), msgData.getFileData().fileKey, roomSecretImg, null);
            }
        }
    }


}
