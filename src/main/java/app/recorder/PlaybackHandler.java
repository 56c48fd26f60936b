/*
 * Handler whose every message, whatever its content, makes the manager play the file at
 * outputFilePath, the path of the latest recording.
 */
package app.recorder;

import android.os.Handler;
import android.os.Message;

public final class PlaybackHandler extends Handler {
    public final RecorderManager manager;

    public PlaybackHandler(RecorderManager recorderManager) {
        this.manager = recorderManager;
    }

    @Override
    public final void handleMessage(Message message) {
        this.manager.playAudio(this.manager.outputFilePath);
    }
}
