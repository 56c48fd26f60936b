/*
 * Records microphone PCM into a temporary raw file, turns it into a WAV file, and plays audio
 * files through a single MediaPlayer. One shared instance holds the capture settings, and
 * initManager derives bufferSize from them and creates the player, so it must succeed before
 * startRecording or playAudio is used. startRecording hands capture to a RecordingWriter thread
 * that reads while the volatile recording flag is set; stopRecording clears the flag, joins that
 * thread, then writes a WAV header and copies the raw bytes into a new file, through MediaStore
 * when AndroidUtil.hasAndroidT() holds. Progress reaches the caller as RecorderNotification values
 * on the RecorderListener passed to initManager.
 */
package app.recorder;

import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;
import app.util3.MediaStoreHelper;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecorderManager {
    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static final RecorderManager instance = new RecorderManager();
    public AudioRecord audioRecord;
    public Context context;
    public String currentPlayPath = "";
    /**
     * In Hz. bufferSize is computed from this, channelConfig and audioEncoding only in
     * initManager, so settings changed afterwards are used with the earlier buffer size.
     */
    public int sampleRate = 8000;
    /**
     * Volatile because the caller's thread clears it while the writer thread polls it in its loop.
     */
    public volatile boolean recording = false;
    private Thread writerThread;
    public MediaPlayer player = null;
    /**
     * Minimum size reported by AudioRecord for the current settings; the recorder is given twice
     * this, and the writer and the WAV copy both move data in chunks of this size.
     */
    public int bufferSize = 0;
    /**
     * 16 is AudioFormat.CHANNEL_IN_MONO; setWaveChannelType switches to 12 for stereo.
     */
    public int channelConfig = 16;
    /**
     * 2 is AudioFormat.ENCODING_PCM_16BIT; setAudioEncodingPCM16(false) switches to 3, the 8-bit
     * encoding.
     */
    public int audioEncoding = 2;
    /**
     * Set by initManager and called by stopAudio, the writer thread and the default completion
     * listener.
     */
    public RecorderListener listener = null;
    public String playId = "";
    public String beforePlayPath = "";
    /**
     * Path of the last WAV produced by stopRecording; "" until then and after initRecordedFile.
     */
    public String outputFilePath = "";
    public boolean initialized = false;
    /**
     * Non-null only while the last playAudio call installed the default listener; stopAudio checks
     * it to choose which notification to send.
     */
    public PlayCompletionListener completionListener = null;

    /** Writes the 44-byte RIFF/WAVE header for PCM audio of the given sample width. */
    public static void writeWavHeader(FileOutputStream fileOutputStream, long dataSize, long dataLenPlus36, long sampleRate, int channels, long byteRate, int bitsPerSample) throws IOException {
        // Multi-byte fields are written least significant byte first and cut to 32 bits. Block
        // align is channels * bitsPerSample / 8, e.g. 2 for 16-bit mono or 4 for 16-bit stereo.
        fileOutputStream.write(new byte[]{82, 73, 70, 70, (byte) (int) (dataLenPlus36 & 0xffL), (byte) (int) (dataLenPlus36 >> 8 & 0xffL),
                (byte) (int) (dataLenPlus36 >> 16 & 0xffL), (byte) (int) (dataLenPlus36 >> 24 & 0xffL), 87, 65, 86, 69, 102, 109, 116, 32, 16,
                0, 0, 0, 1, 0, (byte) channels, 0, (byte) (int) (sampleRate & 0xffL), (byte) (int) (sampleRate >> 8 & 0xffL),
                (byte) (int) (sampleRate >> 16 & 0xffL), (byte) (int) (sampleRate >> 24 & 0xffL), (byte) (int) (byteRate & 0xffL),
                (byte) (int) (byteRate >> 8 & 0xffL), (byte) (int) (byteRate >> 16 & 0xffL), (byte) (int) (byteRate >> 24 & 0xffL),
                (byte) (channels * bitsPerSample / 8), 0, (byte) bitsPerSample, 0, 100, 97, 116, 97, (byte) (int) (dataSize & 0xffL),
                (byte) (int) (dataSize >> 8 & 0xffL), (byte) (int) (dataSize >> 16 & 0xffL), (byte) (int) (dataSize >> 24 & 0xffL)}, 0, 44);
    }

    /**
     * Makes sure the directory from getAudioRecordTempDirectory2 exists, removes any
     * record_temp.raw left under getAudioRecordTempDirectory, and returns the record_temp.raw path
     * inside the first directory; the writer, stopRecording and deleteTempFile all take their path
     * from here, and each call repeats the removal.
     */
    public static String getTempRecordPath() {
        String audioRecordTempDirectory = BrariNorPaths.getAudioRecordTempDirectory2();
        File file = new File(audioRecordTempDirectory);

        // The mkdirs result is not checked; if the directory can't be made, opening the returned
        // path fails later.
        if (!file.exists()) {
            file.mkdirs();
        }
        String audioRecordTempDirectory2 = BrariNorPaths.getAudioRecordTempDirectory();
        File file2 = new File(audioRecordTempDirectory2, "record_temp.raw");
        if (file2.exists()) {
            file2.delete();
        }
        return file.getAbsolutePath() + "/record_temp.raw";
    }

    /**
     * Failures are only logged; a missing file is not an error here.
     */
    public static void deleteTempFile() {
        try {
            new File(getTempRecordPath()).delete();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public static String createRecordFile() {
        // Named by the current time in milliseconds, so two calls within the same millisecond
        // produce the same name.
        String fileName = "voice_" + System.currentTimeMillis() + ".wav";
        // The directory is chosen by BrariNorPaths from the file name and the "audio" type,
        // created if absent, and the name is appended to it.
        String audioRecordDirectory = BrariNorPaths.getAudioRecordDirectory(fileName, "audio");
        File file = new File(audioRecordDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + fileName;
    }

    /**
     * Returns false, leaving player, listener and initialized untouched, when the hardware rejects
     * the settings; otherwise creates a new MediaPlayer and stores the listener.
     */
    public boolean initManager(Context context, RecorderListener recorderListener) {
        this.context = context;

        this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioEncoding);
        // getMinBufferSize reports failures as negative codes, ERROR_BAD_VALUE among them, so the
        // second test also catches the generic error.
        if (this.bufferSize == AudioRecord.ERROR_BAD_VALUE || this.bufferSize < 0) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("RecorderManager", "The recording parameters are not supported by the hardware ");
            }
            return false;
        } else {
            this.player = new MediaPlayer();
            new PlaybackHandler(this);
            this.listener = recorderListener;
            this.initialized = true;
            return true;
        }
    }

    /**
     * Releases the player, stops the writer thread and the recorder, and deletes the raw temp
     * file; the last WAV file is kept, and the result is always true.
     */
    public boolean releaseManager() {
        if (this.player != null) {
            try {
                this.player.release();
                // Skipped if release throws, so player then keeps the old reference.
                this.player = null;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
        if (this.audioRecord != null) {
            // Joins the writer before releasing, so its loop is no longer reading from
            // audioRecord.
            stopWriter();
            try {
                if (isRecording()) {
                    this.audioRecord.stop();
                }
                this.audioRecord.release();
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            // Cleared even when stop or release throws.
            this.audioRecord = null;
        }
        deleteTempFile();
        this.initialized = false;
        return true;
    }

    /**
     * When isNeedDelete is true, deletes the last recorded file first; either way
     * getOutputFilePath returns "" afterwards.
     */
    public void initRecordedFile(boolean isNeedDelete) {
        if (isNeedDelete) {
            deteleRecordFile(this.outputFilePath);
        }
        this.outputFilePath = "";
    }

    public boolean startRecording() {
        // Source 1 is MediaRecorder.AudioSource.MIC, and the internal buffer is 2 * bufferSize
        // bytes.
        this.audioRecord = new AudioRecord(1, this.sampleRate, this.channelConfig, this.audioEncoding, this.bufferSize * 2);
        // State 1 is AudioRecord.STATE_INITIALIZED; any other state means the recorder could not
        // be set up, so it is released and false returned with recording left unchanged.
        if (this.audioRecord.getState() != 1) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("RecorderManager", "startRecording....state=" + this.audioRecord.getState());
            }
            this.audioRecord.release();
            this.audioRecord = null;
            return false;
        }
        // Set before the writer thread starts, otherwise its loop would see false and end at once.
        this.recording = true;
        // Playback is stopped before capture begins; stopAudio sends a play notification when
        // something was playing.
        if (isPlayingAudio()) {
            stopAudio();
        }
        // Capture starts before the writer begins reading, so its first read has an active source.
        this.audioRecord.startRecording();
        this.writerThread = new Thread(new RecordingWriter(this), "mRecorderManager Thread");
        this.writerThread.start();
        return true;
    }

    /** Ends the writer loop and waits for the writer thread, so the temp file is complete and closed. */
    private void stopWriter() {
        this.recording = false;
        if (this.writerThread != null) {
            try {
                this.writerThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            this.writerThread = null;
        }
    }

    /** Stops recording and converts the raw temp file into a WAV file; returns the RIFF chunk size, or 0 on failure. */
    public long stopRecording() {
        // Stays 0 unless the whole copy succeeds.
        long chunkSize = 0;
        if (this.audioRecord != null) {
            // Joining first means the raw file is fully written and closed before it is read, and
            // the writer is not inside read when the recorder is stopped and released.
            stopWriter();
            this.audioRecord.stop();
            this.audioRecord.release();
            this.audioRecord = null;
        }
        // Both branches build the same WAV bytes; they differ only in where the output goes.
        if (AndroidUtil.hasAndroidT()) {
            Context applicationContext = this.context;
            String tempRecordPath = getTempRecordPath();
            String createRecordFile = createRecordFile();
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("RecorderManager", "copyWaveFile..from=", tempRecordPath);
                AppLogger.logDebug("RecorderManager", "copyWaveFile..to=", createRecordFile);
            }
            long sampleRate = this.sampleRate;
            int channels = 2;
            // Only the value 16 gives one channel; every other channelConfig is treated as two.
            // The header states 8-bit samples for 8-bit capture and 16-bit samples otherwise.
            if (this.channelConfig == 16) {
                channels = 1;
            }
            int bits = this.audioEncoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
            // Example: 16-bit mono at 8000 Hz gives byteRate 1 * 8000 * 16 / 8 = 16000.
            long byteRate = channels * sampleRate * bits / 8L;
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(tempRecordPath);
                // Creates a MediaStore audio entry with the new file's name, then opens the output
                // through the ContentResolver; a stream of another type fails the cast and lands
                // in the catch.
                Uri addAudioToMediaStore =
                        MediaStoreHelper.addAudioToMediaStore(applicationContext,
                                new File(createRecordFile).getName(), "");
                fileOutputStream = (FileOutputStream) applicationContext.getContentResolver().openOutputStream(addAudioToMediaStore);
                // Set before the copy, so it names the new file even if the copy then fails.
                this.outputFilePath = createRecordFile;
                // The raw file's length becomes the data chunk size.
                long size = fileInputStream.getChannel().size();
                // The RIFF chunk size counts the 36 header bytes after the size field plus the
                // data; 16000 raw bytes give 16036, in a 16044-byte file.
                long dataLenPlus36 = size + 36;
                writeWavHeader(fileOutputStream, size, dataLenPlus36, sampleRate, channels, byteRate, bits);
                byte[] buffer = new byte[this.bufferSize];
                int read;
                while ((read = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }

                // Called once all bytes are written, finishing the MediaStore entry.
                MediaStoreHelper.finishAudioToMediaStore(applicationContext,
                        addAudioToMediaStore);
                // The result is this RIFF size, not a duration.
                chunkSize = dataLenPlus36;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            } finally {
                // Each close has its own try, so a failure closing the input still lets the output
                // close.
                try {
                    fileInputStream.close();
                } catch (Exception e2) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e2);
                    }
                }
                try {
                    fileOutputStream.close();
                } catch (Exception e3) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e3);
                    }
                }
            }
        } else {
            // Same conversion written straight to the file path, without MediaStore.
            String tempRecordPath = getTempRecordPath();
            String createRecordFile = createRecordFile();
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("RecorderManager", "copyWaveFile..from=", tempRecordPath);
                AppLogger.logDebug("RecorderManager", "copyWaveFile..to=", createRecordFile);
            }
            long sampleRate = this.sampleRate;
            int channels = 2;
            if (this.channelConfig == 16) {
                channels = 1;
            }
            int bits = this.audioEncoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
            long byteRate = channels * sampleRate * bits / 8L;
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(tempRecordPath);
                fileOutputStream = new FileOutputStream(createRecordFile);
                this.outputFilePath = createRecordFile;
                long size = fileInputStream.getChannel().size();
                long dataLenPlus36 = size + 36;
                writeWavHeader(fileOutputStream, size, dataLenPlus36, sampleRate, channels, byteRate, bits);
                byte[] buffer = new byte[this.bufferSize];
                int read;
                while ((read = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
                chunkSize = dataLenPlus36;
            } catch (Exception e6) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e6);
                }
            } finally {
                try {
                    fileInputStream.close();
                } catch (Exception e7) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e7);
                    }
                }
                try {
                    fileOutputStream.close();
                } catch (Exception e8) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e8);
                    }
                }
            }
        }
        // The raw file is deleted whether or not conversion succeeded.
        deleteTempFile();
        return chunkSize;
    }

    /**
     * 12 is AudioFormat.CHANNEL_IN_STEREO; the change takes effect on the next startRecording,
     * still with the bufferSize from initManager.
     */
    public void setWaveChannelType(boolean isStereo) {
        if (isStereo) {
            this.channelConfig = 12;
        } else {
            this.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        }
    }

    /**
     * Only 12 counts as stereo.
     */
    public boolean IsWaveChannelStereo() {
        if (this.channelConfig == 12) {
            return true;
        }
        return false;
    }

    /**
     * 3 is AudioFormat.ENCODING_PCM_8BIT, which stopRecording turns into an 8-bit header.
     */
    public void setAudioEncodingPCM16(boolean isPCM16) {
        if (isPCM16) {
            this.audioEncoding = 2;
        } else {
            this.audioEncoding = 3;
        }
    }

    public boolean IsAudioEncodingPCM16() {
        if (this.audioEncoding == 2) {
            return true;
        }
        return false;
    }

    /**
     * Not validated here.
     */
    public void setSampleRate(int rate) {
        this.sampleRate = rate;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    /**
     * Returns whole seconds of 16-bit PCM in fileSize bytes, whatever the actual encoding; e.g.
     * 160000 bytes at 8000 Hz mono is 160000 / 16000 = 10, and stereo halves it to 5.
     */
    public int getPlaytime(long fileSize, int sampleRate, boolean isStereo) {
        float bitsPerSecond;
        if (isStereo) {
            bitsPerSecond = sampleRate * 2 * 16.0f;
        } else {
            bitsPerSecond = sampleRate * 1 * 16.0f;
        }
        return (int) (fileSize / (bitsPerSecond / 8.0f));
    }

    /**
     * Only stored and returned by this class.
     */
    public void setPlayID(String _id) {
        this.playId = _id;
    }

    public String getPlayID() {
        return this.playId;
    }

    public String getOutputFilePath() {
        return this.outputFilePath;
    }

    public void setCurrentPlayPath(String _path) {
        this.currentPlayPath = _path;
    }

    public String getCurrentPlayPath() {
        return this.currentPlayPath;
    }

    public void setBeforePlayPath(String _beforePlayPath) {
        this.beforePlayPath = _beforePlayPath;
    }

    public String getBeforePlayPath() {
        return this.beforePlayPath;
    }

    /**
     * Uses the default completion listener, which reports NOTI_PLAY_COMPLETED.
     */
    public void playAudio(String _path) {
        playAudio(_path, null);
    }
    public void playAudio(String _path, MediaPlayer.OnCompletionListener _completionListener) {
        try {
            // Any current playback is stopped first, which sends its stop notification.
            if (isPlayingAudio()) {
                stopAudio();
            }
            this.completionListener = null;
            // reset returns the player to the idle state, where setDataSource is allowed.
            this.player.reset();
            if (AndroidUtil.hasAndroidT()) {
                // When AndroidUtil.hasAndroidT() holds, the file is opened through a Uri from
                // MediaUriUtils instead of a raw path.
                Uri fileUri = MediaUriUtils.Companion.getFileUri(this.context, "", new File(_path));
                this.player.setDataSource(this.context, fileUri);
            } else {
                this.player.setDataSource(_path);
            }
            // prepare blocks until the source is ready.
            this.player.prepare();
            this.player.start();
            // Records in completionListener whether the default listener is in use, which
            // stopAudio reads.
            if (_completionListener == null) {
                this.completionListener = new PlayCompletionListener(this);
                this.player.setOnCompletionListener(this.completionListener);
            } else {
                this.player.setOnCompletionListener(_completionListener);
            }
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions reach the caller.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Sends the notification before stopping, and only while something is playing; any exception,
     * such as player or listener being null, is logged.
     */
    public void stopAudio() {
        try {
            if (this.player.isPlaying()) {
                // NOTI_PLAY_STOP for playback started with the default listener,
                // NOTI_ITEM_PLAY_COMPLETED for playback with a caller's listener.
                if (this.completionListener != null) {
                    this.listener.OnNotifyFromARMgr(RecorderNotification.NOTI_PLAY_STOP);
                } else {
                    this.listener.OnNotifyFromARMgr(RecorderNotification.NOTI_ITEM_PLAY_COMPLETED);
                }
                this.player.stop();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Same teardown as stopRecording, but the raw data is discarded: no WAV is written and
     * outputFilePath is unchanged.
     */
    public void cancelRecording() {
        if (this.audioRecord != null) {
            stopWriter();
            this.audioRecord.stop();
            this.audioRecord.release();
            this.audioRecord = null;
        }
        deleteTempFile();
    }

    /**
     * False when there is no player or it throws.
     */
    public boolean isPlayingAudio() {
        try {
            if (this.player != null) {
                return this.player.isPlaying();
            }
            return false;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return false;
        }
    }

    /**
     * The delete result is ignored.
     */
    public void deteleRecordFile(String _path) {
        try {
            new File(_path).delete();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public boolean isRecording() {
        return this.recording;
    }

    /**
     * -1 when there is no player or its state forbids reading the position.
     */
    public int getAudioCurrentPosition() {
        try {
            if (this.player == null) {
                return -1;
            }
            return this.player.getCurrentPosition();
        } catch (IllegalStateException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return -1;
        }
    }

    public boolean getInitStatus() {
        return this.initialized;
    }

    public static RecorderManager getInstance() {
        return instance;
    }
}
