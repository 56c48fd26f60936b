/*
 * Pairs a Ringtone with an int sound id; the int constructor sets only the id, and the empty one
 * leaves both at their defaults.
 */
package app.notification.sound;

import android.media.Ringtone;

public final class RingtoneHolder {
    public Ringtone playRingtone;
    public int playSoundPool;

    public RingtoneHolder(int soundId) {
        this.playSoundPool = soundId;
    }
    public RingtoneHolder() {
    }
}
