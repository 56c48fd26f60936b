/*
 * Posted by VoiceRecorderStateListener when playback completes. Calls pauseMusicIfNeeded with
 * false, then updates the voice buttons with the plus menu voice id.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.R;

public final class VoicePlayCompleteRunnable implements Runnable {
    public final VoiceRecorderStateListener listener;

    public VoicePlayCompleteRunnable(VoiceRecorderStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.voiceView.pauseMusicIfNeeded(false);
        this.listener.voiceView.updateVoiceButtons(R.id.plus_menu_voice);
    }
}
