/*
 * Settles the RingtonePicker's choice when its dialog closes. On confirm it saves, through
 * SettingsManager, the URI of the entry at picker.selectedIndex, or the default notification sound
 * when that entry is null. It then passes the same entry, which may be null, to picker.host. Every
 * exit, including cancel, calls picker.releaseSelectedSound.
 */
package app.notification.sound;

import android.content.DialogInterface;

import app.notification.NotificationHelper;
import app.prefs.SettingsManager;

import java.util.HashMap;

/**
 * Ringtone dialog button and cancel handler: action 0 saves the selected sound, any other action
 * cancels, as does cancelling the dialog.
 */
public final class SoundSelectListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final int actionType;
    public final RingtonePicker picker;

    public SoundSelectListener(RingtonePicker picker, int actionType) {
        this.actionType = actionType;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                // selectedIndex must be a valid index here, because List.get is called without a
                // bounds check.
                HashMap<String, Object> selectedRingtone = picker.ringtoneList.get(picker.selectedIndex);
                String ringtoneStrUri;
                if (selectedRingtone != null) {
                    ringtoneStrUri = (String) selectedRingtone.get("ringtoneStrUri");
                } else {
                    // no entry: default notification sound
                    ringtoneStrUri = NotificationHelper.getDefaultNotiSoundStr(picker.context);
                }
                SettingsManager settingsManager = SettingsManager.getInstance(picker.context);
                if (settingsManager != null) {
                    settingsManager.setPrefSettingSound(picker.context, ringtoneStrUri);
                }
                // Runs before the host callback and before the dismiss.
                picker.releaseSelectedSound();
                if (picker.host != null) {
                    // The host receives the map itself, not the saved URI.
                    picker.host.onSoundSelected(selectedRingtone);
                }
                dialog.dismiss();
                return;
            default:
                picker.releaseSelectedSound();
                dialog.dismiss();
                return;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        picker.releaseSelectedSound();
    }
}
