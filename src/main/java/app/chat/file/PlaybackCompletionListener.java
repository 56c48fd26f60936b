/*
 * Completion callback that resets the finished MediaPlayer and, when its owning VoiceTimerThread
 * has a play time view, puts that thread's default time text back into it.
 */
package app.chat.file;

import android.media.MediaPlayer;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * MediaPlayer 음성 메시지 재생 종료 후, 플레이어를 초기화하고 재생시간 표시를 되돌리는 리스너.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final VoiceTimerThread owner;

    public PlaybackCompletionListener(final VoiceTimerThread owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer)
    {
        // The reset comes first, so the player returns to its idle state even when there is no
        // view to update.
        mediaPlayer.reset();

        if (owner.playTimeView != null)
        {
            owner.playTimeView.setText(owner.defaultTimeText);
        }

        if (LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgListAdapter", "TimerThread :: onCompletion()");
    }
}
