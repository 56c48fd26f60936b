/*
 * Runnable that calls updateVoiceButtons with the plus menu voice id on the recorder held by a
 * RecordTimerTask.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.R;

public final class VoiceErrorRunnable implements Runnable {
    public final RecordTimerTask host;

    public VoiceErrorRunnable(RecordTimerTask recordTimerTask) {
        this.host = recordTimerTask;
    }

    @Override
    public void run() {
        this.host.recorder.updateVoiceButtons(R.id.plus_menu_voice);
    }
}
