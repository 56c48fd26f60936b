/*
 * Copies the recorder's recordSeconds into the elapsed time text and the progress bar, but only
 * while a recorder exists and is recording. For example, 65 seconds sets the progress to 65.
 */
package app.msg.ui;

public final class VoiceRecordProgressUpdater implements Runnable {
    public final RecordTimerTask host;

    public VoiceRecordProgressUpdater(RecordTimerTask recordTimerTask) {
        this.host = recordTimerTask;
    }

    @Override
    public void run() {
        if (this.host.recorder.voiceRecorder != null && this.host.recorder.voiceRecorder.isRecording()) {
            this.host.recorder.elapsedTimeText.setText(MsgListBaseActivity.formatTime(this.host.recorder.recordSeconds));
            this.host.recorder.recordProgressBar.setProgress(this.host.recorder.recordSeconds);
        }
    }
}
