/*
 * Callback through which the recorder manager and its writer thread report RecorderNotification
 * events.
 */
package app.recorder;

public interface RecorderListener {
    void OnNotifyFromARMgr(RecorderNotification recorderNotification);
}
