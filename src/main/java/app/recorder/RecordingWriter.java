/*
 * Runs on the writer thread that startRecording creates, copying PCM from the manager's
 * AudioRecord into the raw temp file until the recording flag clears. It opens the file first; if
 * that fails the thread ends at once, reading nothing and sending no notification. Otherwise it
 * writes each positive read, closes the file and reports NOTI_REC_COMPLETED.
 */
package app.recorder;

import app.log.AppLogger;
import app.log.LogConfig;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordingWriter implements Runnable {
    public final RecorderManager manager;

    public RecordingWriter(RecorderManager recorderManager) {
        this.manager = recorderManager;
    }

    @Override
    public final void run() {
        RecorderManager recorderManager = this.manager;
        String tempRecordPath = RecorderManager.getTempRecordPath();
        FileOutputStream fileOutputStream = null;
        try {
            // Opening truncates whatever the path held.
            fileOutputStream = new FileOutputStream(tempRecordPath);
        } catch (FileNotFoundException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        byte[] bArr = new byte[recorderManager.bufferSize];
        if (fileOutputStream != null) {
            // Keep pulling PCM data until recording is stopped; negative read results are AudioRecord error codes
            while (recorderManager.recording) {
                // Blocks until data arrives; after the flag is cleared, the read in progress
                // finishes before the loop exits.
                int read = recorderManager.audioRecord.read(bArr, 0, recorderManager.bufferSize);
                if (read > 0) {
                    try {
                        // A failed write is logged and the loop goes on, so that chunk is missing
                        // from the file.
                        fileOutputStream.write(bArr, 0, read);
                    } catch (IOException e2) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e2);
                        }
                    }
                }
            }
            try {
                fileOutputStream.close();
            } catch (IOException e3) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e3);
                }
            }
            // Runs on this thread before stopWriter's join returns, so the listener hears it
            // before stopRecording starts the WAV conversion.
            recorderManager.listener.OnNotifyFromARMgr(RecorderNotification.NOTI_REC_COMPLETED);
        }
    }
}
