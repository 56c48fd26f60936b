/*
 * Runnable that NotifyHandler posts with an 800 ms delay. It forwards a message or tree
 * notification to MsgNotiManager.postNotification, using the notification type worked out before
 * the delay. The runtime type of the payload picks which of the two typed fields is sent.
 */
package app.notification;

import app.filetransfer.MsgNotification;
import app.filetransfer.TreeNotification;

public final class DelayedNotifyTask implements Runnable {

    public final MsgNotiManager service;
    public final Object payload;
    public final MsgNotification message;
    public final int notiType;
    public final TreeNotification notice;

    public DelayedNotifyTask(MsgNotiManager service, Object payload, MsgNotification message, int notiType, TreeNotification notice) {
        this.service = service;
        this.payload = payload;
        this.message = message;
        this.notiType = notiType;
        this.notice = notice;
    }

    @Override
    public void run() {
        // Message payloads are posted with code 12 and tree payloads with code 17; a payload of
        // any other type posts nothing.
        if (this.payload instanceof MsgNotification) {
            this.service.postNotification(12, this.message, true, this.notiType);
        } else if (this.payload instanceof TreeNotification) {
            this.service.postNotification(17, this.notice, true, this.notiType);
        }
    }
}
