/*
 * Sends voice panel clicks to the activity by view id. Start and re-record begin a new recording;
 * re-record first deletes the previous output file. Send and cancel hide the panel and deactivate
 * the recorder. Play starts playback along with an AudioPlayTask thread that drives the progress
 * bar, and stop ends either the recording or the playback. The activity fields recordSeconds,
 * recordingStartMillis and recordProgressBar are shared with the background tasks.
 */
package app.msg.ui;

import android.view.View;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.R;

/**
 * Handles the buttons of the voice recorder panel.
 */
public final class VoiceRecordButtonListener implements View.OnClickListener {
    public final MsgListBaseActivity recorder;

    public VoiceRecordButtonListener(final MsgListBaseActivity recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(final View v) {
        final int viewId = v.getId();
        final MsgListBaseActivity act = this.recorder;
        switch (viewId) {
        case R.id.record_start:
            act.startVoiceRecording();
            break;

        // The output path is sent before the panel is hidden, and voiceRecorder is assumed to be
        // non-null on this path.
        case R.id.record_send:
            // send button
            act.onClickSendVoiceMessage(act.voiceRecorder.getOutputFilePath());
            final boolean invalidate = false;
            final boolean isPreview = false;
            act.onVoiceVisibilityChanged(invalidate);
            // Both flags are false here, while cancel passes true as the second argument.
            act.setVoiceRecorderActive(isPreview, invalidate);
            break;

        case R.id.record_cancel:
            // cancel button
            act.onVoiceVisibilityChanged(false);
            act.setVoiceRecorderActive(false, true);
            break;

        case R.id.record_re:
            try {
                // A delete failure is only logged and resets the buttons with -1; recording
                // restarts in either case.
                if (!"".equals(act.voiceRecorder.getOutputFilePath())) {
                    act.voiceRecorder.deteleRecordFile(act.voiceRecorder.getOutputFilePath());
                }
            } catch (final Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                act.updateVoiceButtons(-1);
            }
            act.startVoiceRecording();
            break;

        case R.id.record_play:
            // play button
            try {
                final int critMax = 180;
                // Other music is paused before playback, and stop resumes it by passing false.
                act.pauseMusicIfNeeded(true);
                if (null == act.voiceRecorder) {
                    break;
                }
                // The previous play path is saved before the output file becomes the current one.
                if (null != act.voiceRecorder.getCurrentPlayPath()) {
                    act.voiceRecorder.setBeforePlayPath(act.voiceRecorder.getCurrentPlayPath());
                }
                act.voiceRecorder.setCurrentPlayPath(act.voiceRecorder.getOutputFilePath());
                act.voiceRecorder.playAudio(act.voiceRecorder.getOutputFilePath());
                act.updateVoiceButtons(R.id.record_play);

                // getPlaytime is given recordingStartMillis, the value stopRecording returned, and
                // 8000. The result is capped at 180, the same limit RecordTimerTask uses, so 200
                // becomes 180.
                int playTime = act.voiceRecorder.getPlaytime(act.recordingStartMillis, 8000, false);
                if (playTime >= critMax) {
                    playTime = critMax;
                }
                final String timeFormat = MsgListBaseActivity.formatTime(playTime);
                final TextView tv = (TextView) act.findViewById(R.id.record_play_position);
                tv.setText(timeFormat);

                // The shared counter and the progress bar are reset, and the bar maximum is set to
                // playTime, before the task starts. The task counts up from this value and stops
                // once the count exceeds playTime.
                act.recordSeconds = 0;
                act.recordProgressBar.setProgress(0);
                act.recordProgressBar.setMax(playTime);
                act.recordingThread = new Thread(new AudioPlayTask(act, playTime));
                act.recordingThread.start();
            } catch (final Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // Any playback failure is logged, and the buttons switch to the stopped layout.
                act.updateVoiceButtons(R.id.record_stop);
            }
            break;

        case R.id.record_stop:
            // stop button
            try {
                if (null == act.voiceRecorder) {
                    break;
                }
                // What stop does depends on the mode. During recording it stores stopRecording's
                // return value for the later playtime calculation; otherwise it stops playback and
                // resumes music.
                if (act.voiceRecorder.isRecording()) {
                    act.recordingStartMillis = act.voiceRecorder.stopRecording();
                } else {
                    act.voiceRecorder.stopAudio();
                    act.pauseMusicIfNeeded(false);
                }
                act.updateVoiceButtons(R.id.record_stop);
            } catch (final Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // If stopping throws, the buttons are shown in the playing layout.
                act.updateVoiceButtons(R.id.record_play);
            }
            break;

        default:
            break;
        }
    }
}
