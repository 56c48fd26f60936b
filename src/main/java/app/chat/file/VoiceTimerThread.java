/*
 * Thread that plays one voice file and counts seconds while it plays. audioPlayer, fileData,
 * handler and maxSeconds are read by run, so they need values before start. run starts playback
 * with a PlaybackCompletionListener, then once a second raises elapsedSeconds and posts message 0
 * to the handler until the running flag clears, maxSeconds is reached or the player stops; it then
 * posts message 1 and clears the flag.
 */
package app.chat.file;

import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;
import app.recorder.RecorderManager;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

/**
 * 음성메시지 재생 타이머 스레드.
 * <p>
 * 음성 메시지 재생시간이 초시계 형태로 보이도록 지원하는 스레드 클래스.
 */
public final class VoiceTimerThread extends Thread
{
    public boolean running;
    public PlayTimeHandler handler;
    public MsgFileData fileData;
    public String defaultTimeText;
    public int maxSeconds;
    public int elapsedSeconds;
    public TextView playTimeView;
    public ImageView playIcon;

    public RecorderManager audioPlayer;

    public final void setRunningState(final boolean state)
    {
        this.running = state;

        // Clearing the flag also interrupts the thread, so a sleeping timer wakes at once instead
        // of finishing its second.
        if (!state) this.interrupt();

        if (LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgListAdapter", "TimerThread :: setRunningState state = " + state);
    }

    public boolean isRunning()
    {
        return this.running;
    }

    @Override
    public void run()
    {
        final RecorderManager audioPlayer = this.audioPlayer;

        if (LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgListAdapter", "TimerThread :: run()");

        setRunningState(true);

        try
        {
            final PlaybackCompletionListener listener = new PlaybackCompletionListener(this);

            audioPlayer.playAudio(fileData.getFilePath(), listener);
        } catch (Exception e)
        {
            AppLogger.logException(e);
        }

        while (running && (elapsedSeconds < maxSeconds))
        {
            try
            {
                if (isInterrupted())
                {
                    if (LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgListAdapter", "TimerThread :: interrupted()");

                    return;
                }
                // The check runs before the sleep, so a player that has already stopped ends the
                // loop without counting another second.
                if ((audioPlayer == null) || (!audioPlayer.isPlayingAudio())) break;

                Thread.sleep(1000L);
            } catch (InterruptedException e)
            {
                AppLogger.logException(e);

                if (LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgListAdapter", "TimerThread :: e = " + e);

                return;
            }

            elapsedSeconds++;
            handler.sendEmptyMessage(0);
        }

        handler.sendEmptyMessage(1);
        setRunningState(false);

        if (LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgListAdapter", "TimerThread :: stop");
    }

    public void setFileData(final MsgFileData fileData)
    {
        this.fileData = fileData;
    }
}
