/*
 * Brings each message's voice play state in line with the recorder, then reloads the list.
 * Messages are visited from last to first, and only those with file data change. The message whose
 * dbColumnSeq equals the recorder's play ID has its play status and playing flag toggled together.
 * Every other file message is reset to not playing, and each file message has its duration set to
 * 0.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import app.chat.file.MsgPlayListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.recorder.RecorderManager;

import java.util.ArrayList;

public final class VoicePlayListener implements MsgPlayListener {
    public final MsgListActivity activity;

    public VoicePlayListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override // app.chat.file.MsgPlayListener
    public void onMsgPlay() {
        MsgListActivity msgListActivity = this.activity;
        ArrayList arrayList = msgListActivity.msgList;
        // A null list gives size 0, so the loop ends at once and only reloadMsgList runs. With
        // three messages, indexes 2, 1 and 0 are visited, then the list is reloaded.
        int size = arrayList != null ? arrayList.size() : 0;
        while (true) {
            size--;
            if (size < 0) {
                msgListActivity.reloadMsgList();
                return;
            }
            MsgFileData fileData = msgListActivity.msgList.get(size).getFileData();
            if (fileData != null) {
                String dbColumnSeq = msgListActivity.msgList.get(size).dbColumnSeq;
                try {
                    RecorderManager recorderManager = msgListActivity.voiceRecorder;
                    // A null recorder or a null play ID resets this message like any non-matching
                    // one.
                    if (recorderManager == null || recorderManager.getPlayID() == null || !msgListActivity.voiceRecorder.getPlayID().equals(dbColumnSeq)) {
                        fileData.setVoiceFilePlayStatus(false);
                        fileData.setVoiceFilePlaying(false);
                        fileData.setVoiceFileDuration(0);
                    } else {
                        if (!fileData.getVoiceFilePlayStatus()) {
                            fileData.setVoiceFilePlayStatus(true);
                            fileData.setVoiceFilePlaying(true);
                        } else {
                            fileData.setVoiceFilePlayStatus(false);
                            fileData.setVoiceFilePlaying(false);
                        }
                        fileData.setVoiceFileDuration(0);
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }
        }
    }
}
