/*
 * Handler that applies a VoiceTimerThread's progress on the looper it was built with. Message 0
 * reads the thread's elapsed seconds, formats them as minutes and zero-padded seconds, and writes
 * that into both the file data and the play time view; message 1 hands the thread's icon, time
 * view and file data to MessageViewBinder.initVoiceView. The thread posts 0 after each second of
 * playback and 1 once its loop ends.
 */
package app.chat.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

/**
 * 재생시간 텍스트 업데이트 작업을 지원하는 핸들러.
 * <p>
 * 0: 경과 시간 표시 갱신, 1: 음성 뷰 초기화.
 */
public final class PlayTimeHandler extends Handler
{
    public final VoiceTimerThread timerThread;

    public PlayTimeHandler(final VoiceTimerThread timerThread, final Looper looper)
    {
        super(looper);

        this.timerThread = timerThread;
    }

    @Override
    public void handleMessage(Message msg)
    {
        final int msgId = msg.what;
        final VoiceTimerThread thread = timerThread;

        switch (msgId)
        {
            case 0:

                // The running flag is checked when the message is handled, not when it was sent,
                // so updates still queued after the thread stopped are dropped.
                if (thread.isRunning())
                {
                    final int playSecond = thread.elapsedSeconds;
                    final int playMin = playSecond / 60;
                    final int playSec = playSecond % 60;

                    try
                    {
                        // For example, 75 seconds gives 75 / 60 = 1 and 75 % 60 = 15, shown as
                        // "1:15".
                        final String playTime = String.format("%d:%02d", playMin, playSec);
                        final MsgFileData msgFileData = thread.fileData;

                        msgFileData.setVoiceFilePlaytime(playTime);
                        thread.playTimeView.setText(playTime);
                        msgFileData.setVoiceFileDuration(thread.elapsedSeconds);

                        if (LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgListAdapter", "TimerThread :: playTime = " + playTime);

                        if ((thread.audioPlayer != null) && (!thread.audioPlayer.isPlayingAudio()))
                        {
                            // 결과는 사용하지 않는다.
                        }
                    } catch (Exception e)
                    {
                        if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                    }
                }

                break;
            case 1:
                MessageViewBinder.initVoiceView(thread.playIcon, thread.playTimeView, thread.fileData);
                break;
        }
    }
}
