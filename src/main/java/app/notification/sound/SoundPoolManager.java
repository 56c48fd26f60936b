/*
 * Plays short effect sounds from four bundled samples held in one static SoundPool that every
 * instance shares. loadSounds builds the pool if there is none and loads the samples into the
 * static ID fields. playSoundPool plays one of those IDs, rebuilds the pool after
 * releaseSoundPool, and defers playback until the load completes when the sample is not ready yet.
 */
package app.notification.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.drabenia.android.brarinor.R;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util.CrashReporter;

public class SoundPoolManager {

    /**
     * Shared by all instances; null until loadSounds runs, and null again after releaseSoundPool.
     */
    public static SoundPool soundPool;

    /**
     * Sample IDs in the current pool; they change whenever loadSounds reloads.
     */
    public static int soundPoolMessageSend;
    public static int soundPoolMessageSendFail;
    public static int soundPoolFileSend;
    public static int soundPoolFileSendFail;

    public SoundPoolManager(Context context) {
        loadSounds(context);
    }

    public static void loadSounds(Context context) {

        try {
            if (soundPool == null) {

                AudioAttributes audioAttributes =
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();

                soundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes)
                        .setMaxStreams(4)
                        .build();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }

        // These loads run on every call, even when a pool already exists, and overwrite the four
        // IDs with new ones. If no pool could be built, the first load throws and the error is
        // logged.
        try {
            SoundPoolManager.soundPoolMessageSend = SoundPoolManager.soundPool.load(context, R.raw.mg, 1);
            SoundPoolManager.soundPoolMessageSendFail = SoundPoolManager.soundPool.load(context, R.raw.noti_send_fail, 1);
            SoundPoolManager.soundPoolFileSend = SoundPoolManager.soundPool.load(context, R.raw.fs, 1);
            SoundPoolManager.soundPoolFileSendFail = SoundPoolManager.soundPool.load(context, R.raw.noti_file_send_fail, 1);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }


    public void playSoundPool(Context context, int soundId) {

        try {
            // Rebuilds the pool after releaseSoundPool(); the caller's soundId is then mapped to the
            // reloaded sample. A sample still loading plays once its asynchronous load completes.
            int target = soundId;
            if (soundPool == null) {
                int[] oldIds = {soundPoolMessageSend, soundPoolMessageSendFail, soundPoolFileSend, soundPoolFileSendFail};
                loadSounds(context);
                int[] newIds = {soundPoolMessageSend, soundPoolMessageSendFail, soundPoolFileSend, soundPoolFileSendFail};
                // Matches by position. If soundId equals oldIds[2], target becomes newIds[2]; an
                // ID that matches none is played unchanged.
                for (int i = 0; i < oldIds.length; i++) {
                    if (oldIds[i] == soundId) {
                        target = newIds[i];
                        break;
                    }
                }
            }
            if (LogConfig.LOG_ENABLE) AppLogger.logError("NotiRington", "playSoundPool 사운드를 울려라~...", target);
            final int pendingId = target;
            if (soundPool.play(pendingId, 1, 1, 0, 0, 1) == 0) {
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        // The listener ignores other samples' load events and unregisters itself
                        // before playing, so it acts at most once. Status 0 means the load
                        // succeeded.
                        if (sampleId != pendingId) return;
                        pool.setOnLoadCompleteListener(null);
                        if (status == 0) pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                });
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            // Failures here are also reported as non-fatal crashes, unlike the loading paths.
            CrashReporter.sendNonFatalCrash(e);
        }
    }

    public void releaseSoundPool() {

        try {
            if (soundPool != null) {
                // After release the static IDs refer to nothing, and playSoundPool reloads the
                // samples and remaps the IDs.
                soundPool.release();
                soundPool = null;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
