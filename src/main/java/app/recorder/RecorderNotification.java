/*
 * Events sent to RecorderListener, each carrying a fixed numeric code that getvalue returns.
 */
package app.recorder;

public enum RecorderNotification {
    NOTI_REC_COMPLETED(0),
    NOTI_REC_START1(1),
    NOTI_REC_STOP(2),
    NOTI_REC_ERROR(11),
    NOTI_PLAY_COMPLETED(50),
    NOTI_PLAY_START(51),
    NOTI_PLAY_STOP(52),
    NOTI_PLAY_ERROR(61),
    NOTI_ITEM_PLAY_COMPLETED(70);
    
    public final int value;

    private RecorderNotification(int i) {
        this.value = i;
    }

    public int getvalue() {
        return this.value;
    }
}
