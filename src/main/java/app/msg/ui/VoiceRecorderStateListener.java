/*
 * Receives recorder notifications for the base activity and turns them into UI work. Stop and
 * playback completion are posted to the activity's mainHandler as runnables. Completion of a
 * single item either replays or rerecords directly on the thread that delivers the notification.
 */
package app.msg.ui;

import android.view.View;

import app.recorder.RecorderListener;
import app.recorder.RecorderNotification;

public final class VoiceRecorderStateListener implements RecorderListener {
    public final MsgListBaseActivity voiceView;

    public VoiceRecorderStateListener(MsgListBaseActivity activity) {
        this.voiceView = activity;
    }

    @Override
    public void OnNotifyFromARMgr(RecorderNotification notiType) {
        // Notifications are ignored unless a recorder exists and the voice layout is visible.
        if (this.voiceView.voiceRecorder != null && this.voiceView.voiceLayout.getVisibility() == View.VISIBLE) {
            if (notiType == RecorderNotification.NOTI_PLAY_STOP) {
                this.voiceView.mainHandler.post(new VoiceStopRunnable(this));
            } else if (notiType == RecorderNotification.NOTI_PLAY_COMPLETED) {
                this.voiceView.mainHandler.post(new VoicePlayCompleteRunnable(this));
            } else if (notiType == RecorderNotification.NOTI_ITEM_PLAY_COMPLETED) {
                // If the finished item is the recorder's output file, playback is replayed;
                // otherwise rerecording happens only if the recorder is still recording. A null
                // current play path would throw on the equals call.
                String item_play_path = this.voiceView.voiceRecorder.getOutputFilePath();
                if (this.voiceView.voiceRecorder.getCurrentPlayPath().equals(item_play_path)) {
                    this.voiceView.replayVoiceRecorder();
                } else if (this.voiceView.voiceRecorder != null && this.voiceView.voiceRecorder.isRecording()) {
                    this.voiceView.rerecordVoiceRecorder();
                }
            }
        }
    }
}
