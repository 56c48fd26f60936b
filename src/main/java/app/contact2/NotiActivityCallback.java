/*
 * Bridges two callbacks for the notification settings screen. Activity results go to the screen's
 * alarm-time result handler, and a sound choice makes the screen redraw its sound summary.
 */
package app.contact2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.notification.sound.SoundSelectedCallback;
import app.prefs.NotificationSettings;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc3.setting.NotiActivity;

import java.util.HashMap;

public final class NotiActivityCallback implements ActivityResultCallback<ActivityResult>, SoundSelectedCallback {
    public final NotiActivity activity;

    public NotiActivityCallback(NotiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult o) {
        NotiActivity.onAlarmTimeResult(this.activity, o);
    }

    @Override
    public void onSoundSelected(HashMap<String, Object> soundData) {
        NotiActivity activity = this.activity;
        // The soundData argument is never read. The summary is rebuilt from the settings fetched
        // here, using their sound and buzzing alarm flags.
        NotificationSettings settings = SettingsManager.getInstance(activity).getSettings(activity);
        activity.updateSoundSummary(settings.mSoundAlarm, settings.mBuzzingAlarm);
    }
}
