/*
 * Runs on the background thread that voice playback starts. Once a second it counts up the
 * activity's shared recordSeconds and posts a PlayProgressUpdater to the main handler. The loop
 * ends when the count passes maxSeconds, when the thread is interrupted, when the sleep throws, or
 * when voiceRecorder becomes null.
 */
package app.msg.ui;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Advances the playback position once a second until the given play time is reached.
 */
public final class AudioPlayTask implements Runnable {
    public final MsgListBaseActivity recorder;
    public final int maxSeconds;

    public AudioPlayTask(final MsgListBaseActivity recorder, final int maxRecordTime) {
        this.recorder = recorder;
        this.maxSeconds = maxRecordTime;
    }

    @Override
    public void run() {
        // The test uses <=, so the counter can reach maxSeconds + 1. With maxSeconds 3 and a start
        // of 0, the ticks give 1, 2, 3 and 4 before the loop exits, which makes four posts.
        while (this.recorder.recordSeconds <= this.maxSeconds) {
            try {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                Thread.sleep(1000);
                // This check comes after the sleep, so a recorder released during the wait stops
                // the count without another post.
                if (null == this.recorder.voiceRecorder) {
                    return;
                }
            } catch (final Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorMessage("Play Thread Interrupted .. Break ");
                }
                return;
            }
            this.recorder.recordSeconds++;
            this.recorder.mainHandler.post(new PlayProgressUpdater(this));
        }
    }
}
