/*
 * Forwards MediaPlayer completion to the manager's listener as NOTI_PLAY_COMPLETED; playAudio
 * installs it when the caller supplies no completion listener of its own.
 */
package app.recorder;

import android.media.MediaPlayer;

public final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecorderManager manager;

    public PlayCompletionListener(RecorderManager recorderManager) {
        this.manager = recorderManager;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.manager.listener.OnNotifyFromARMgr(RecorderNotification.NOTI_PLAY_COMPLETED);
    }
}
