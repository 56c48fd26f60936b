package app.notification.sound;

import java.util.HashMap;

/**
 * Sound 선택 callback interface
 */
public interface SoundSelectedCallback {
    /**
     * Receives a single ringtone entry map. Elsewhere these maps carry "ringtoneStrUri",
     * "ringtoneTitle" and "ringtoneRadio".
     */
    void onSoundSelected(HashMap<String, Object> ringtone);
}
