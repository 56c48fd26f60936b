/*
 * Background loop for voice recording. While recording, it adds one to recordSeconds each second
 * up to 180 and posts a progress update after every tick. After the loop it posts a text update,
 * stops a recording that is still running and stores the result in recordingStartMillis, and
 * finally posts VoiceErrorRunnable.
 */
package app.msg.ui;

import app.log.AppLogger;
import app.log.LogConfig;

public final class RecordTimerTask implements Runnable {

    public final MsgListBaseActivity recorder;

    public RecordTimerTask(final MsgListBaseActivity recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Hard limit in seconds. Starting from 0, the loop ticks 180 times and the counter ends at
        // 180.
        final int maxRecordTime = 180;
        while (this.recorder.recordSeconds < maxRecordTime) {
            if (null == this.recorder.voiceRecorder) {
                break;
            }
            if (!this.recorder.voiceRecorder.isRecording()) {
                // This returns instead of breaking, so when recording has already stopped none of
                // the closing posts run. A null recorder breaks instead, and the closing posts
                // still run.
                return;
            }

            try {
                // An interrupted sleep is only logged, and the second is still counted.
                Thread.sleep(1000);
            } catch (final Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }

            this.recorder.recordSeconds++;
            this.recorder.mainHandler.post(new VoiceRecordProgressUpdater(this));
        }

        this.recorder.mainHandler.post(new VoiceRecordTextUpdater(this));
        // 초과시에 파일을 만들어 두어야함..
        try {
            if (null != this.recorder.voiceRecorder) {
                if (this.recorder.voiceRecorder.isRecording()) {
                    this.recorder.recordingStartMillis = this.recorder.voiceRecorder.stopRecording();
                }
            }
        } catch (final Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        this.recorder.mainHandler.post(new VoiceErrorRunnable(this));
    }
}
