/*
 * Main-thread step posted by AudioPlayTask after each tick. If a recorder exists and audio is
 * still playing, it shows the shared recordSeconds as formatted time and as the progress bar
 * value; otherwise it changes nothing.
 */
package app.msg.ui;

public final class PlayProgressUpdater implements Runnable {
    public final AudioPlayTask task;

    public PlayProgressUpdater(final AudioPlayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null == this.task.recorder.voiceRecorder) {
            return;
        }
        if (this.task.recorder.voiceRecorder.isPlayingAudio()) {
            this.task.recorder.elapsedTimeText.setText(MsgListBaseActivity.formatTime(this.task.recorder.recordSeconds));
            this.task.recorder.recordProgressBar.setProgress(this.task.recorder.recordSeconds);
        }
    }
}
