/*
 * Runs on the main handler when playback stops. Resets the buttons the same way playback
 * completion does, then interrupts recordingThread and ignores any exception, such as one from a
 * null thread.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.R;

public final class VoiceStopRunnable implements Runnable {
    public final VoiceRecorderStateListener listener;

    public VoiceStopRunnable(VoiceRecorderStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.voiceView.pauseMusicIfNeeded(false);
        this.listener.voiceView.updateVoiceButtons(R.id.plus_menu_voice);
        try {
            this.listener.voiceView.recordingThread.interrupt();
        } catch (Exception e) {
        }
    }
}
