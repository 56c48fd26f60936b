/*
 * Receives byte counts while an HttpMultipartPost body is being sent and records them on the task.
 * It forwards throttled percentage messages to the task's handler. On each callback it checks the
 * task's cancelled flag, set by HttpTask.cancel(), and may abort the HttpPost and send DID_CANCEL.
 */
package app.storage;

import android.os.Handler;
import android.os.Message;

import org.apache.http.client.methods.HttpPost;

/**
 * 요청 전송(업로드) 진행 리스너.
 *
 */
public final class RequestTransferListener implements ProgressListener {

    public final HttpMultipartPost task;

    public final HttpPost request;

    public RequestTransferListener(HttpMultipartPost task, HttpPost request) {

        this.task       		= task;
        this.request    		= request;
    }

    @Override
    public boolean isCancel() {
        return task.cancelled;
    }

    @Override
    public void transferred(long sentBytes) {

        // The cast to int wraps any count above Integer.MAX_VALUE.
        int currentSent = (int) sentBytes;
        task.uploadSize = currentSent;

        if (task.cancelled) {
            // A cancel is ignored once all bytes are sent, and progress continues. When the size
            // is unknown (0), any cancel aborts.
            if (task.totalSize == 0 || currentSent < task.totalSize) {

                request.abort();
                Handler handler = task.handler;
                handler.sendMessage(Message.obtain(handler,
                        HttpTask.DID_CANCEL, "User Cancel"));
                task.uploadSize = 0;
                return;

            }
        }

        // For example, 300 of 1200 bytes gives 25. With totalSize 0 the result is Infinity or NaN,
        // which the cast turns into Integer.MAX_VALUE or 0.
        float sent              = currentSent;
        float total             = task.totalSize;
        float percentage        = sent / total * 100;
        int currentPercentage   = (int)percentage;

        Handler handler = task.handler;
        if (null != handler) {

            // Only one delayed message is pending at a time. Later percentages below 100 are
            // dropped until it is delivered.
            if (!handler.hasMessages(HttpTask.MULTIPARTY)) {
                handler.sendMessageDelayed(Message.obtain(handler, HttpTask.MULTIPARTY, Integer.valueOf(currentPercentage)), 100);
            } else if (currentPercentage >= 100) {
                // The final percentage replaces a pending one and is sent at once.
                handler.removeMessages(HttpTask.MULTIPARTY);
                handler.sendMessage(Message.obtain(handler, HttpTask.MULTIPARTY, Integer.valueOf(currentPercentage)));
            }
        }
    }
}
