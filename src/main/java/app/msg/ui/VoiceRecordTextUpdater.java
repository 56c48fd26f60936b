/*
 * Makes the same view update as VoiceRecordProgressUpdater but only needs a recorder to exist, so
 * it also refreshes the time and progress after recording has stopped.
 */
package app.msg.ui;

public final class VoiceRecordTextUpdater implements Runnable {
    public final RecordTimerTask host;

    public VoiceRecordTextUpdater(RecordTimerTask recordTimerTask) {
        this.host = recordTimerTask;
    }

    @Override
    public void run() {
        if (this.host.recorder.voiceRecorder != null) {
            this.host.recorder.elapsedTimeText.setText(MsgListBaseActivity.formatTime(this.host.recorder.recordSeconds));
            this.host.recorder.recordProgressBar.setProgress(this.host.recorder.recordSeconds);
        }
    }
}
