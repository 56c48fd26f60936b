/*
 * Base class for background HTTP requests that report back through an Android Handler. A caller or
 * subclass fills url, method and the other public fields, and create() shows the optional progress
 * dialog and pushes the task to the shared BackgroundDispatcher. run() posts DID_START and calls
 * the subclass's performRequest(). Results, errors and progress reach the handler as Messages
 * whose what is one of the codes below. cancel() only sets a flag that upload listeners read, so
 * cancelling depends on the subclass checking it.
 */
package app.storage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;

public abstract class HttpTask implements Runnable {

    public static final int BUFFER_SIZE                     = 8096;

    public static final String ERROR_1000                   = "1000";

    /**
     * These are the Message.what codes sent to the handler.
     */
    public static final int DID_START                       = 0;
    public static final int DID_ERROR                       = 1;
    public static final int DID_SUCCEED                     = 2;
    public static final int DID_RETRY_NOPROXY               = 3;
    public static final int DID_CANCEL                      = 4;

    public static final int UPDATE_PROGRESS                 = 5;
    /**
     * Shares the value 5 with UPDATE_PROGRESS, so a handler cannot tell download and upload
     * progress apart by what alone.
     */
    public static final int MULTIPARTY                      = 5;

    public static final int GET                             = 0;
    public static final int POST                            = 1;

    /**
     * Both timeouts are in milliseconds: 10 s to connect and 60 s to read. They are static and not
     * final, so a change applies to every task.
     */
    public static int CONNECTION_TIMEOUT                    = 1000 * 10;
    public static int READ_TIMEOUT                          = 1000 * 60;

    public final Context context;
    public final Handler handler;
    /**
     * Exists only when the four-argument constructor gets a non-null context and message. Every
     * dialog call below checks it for null.
     */
    public ProgressDialog progressDialog                    = null;

    public String url;
    public int method;
    /**
     * Expected byte count. While it is 0, updateProgress sends no progress messages.
     */
    public long totalSize                                   = 0;
    public Hashtable params;
    public Hashtable headers;
    public String fileName                                  = null;
    public String encoding                                  = null;
    public String savePath                                  = null;
    public boolean paused;
    public int retryCount                                   = 0;
    /**
     * Set by cancel(). RequestTransferListener reads it on each upload callback to abort the
     * request.
     */
    public boolean cancelled                                = false;
    public int uploadSize                                   = 0;
    public int downloadSize                                 = 0;



    /**
     * 생성자.
     *
     * @param _context 부모 컨텍스트
     * @param _handler 핸들러
     * @param _strMessage 프로그레스 메시지 (null이면 프로그레스를 만들지 않음)
     * @param _bShowProgress 프로그레스 취소 가능 여부
     */
    public HttpTask(Context _context, Handler _handler, String _strMessage, boolean _bShowProgress) {
        this.context = _context;
        this.handler = _handler;

        // Without a context or a message no dialog is built, and _bShowProgress has no effect.
        if (_context != null) {
            if (_strMessage != null) {
                progressDialog = new ProgressDialog(_context);
                progressDialog.setMessage(_strMessage);
                progressDialog.setCancelable(_bShowProgress);
            }
        }
    }

    /**
     * 생성자.
     *
     * @param _context 부모 컨텍스트
     * @param _handler 핸들러
     */
    public HttpTask(Context _context, Handler _handler) {
        // This constructor never creates a progress dialog.
        this.context = _context;
        this.handler = _handler;
    }

    /**
     * Does nothing unless logging is enabled. When it is, entityHolder is dereferenced without a
     * null check and must be non-null.
     */
    public static void logRequestHeaders(HttpPost postRequest, ProgressMultipartEntity entityHolder) {
        if (LogConfig.LOG_ENABLE) {

            Header[] headers = postRequest.getAllHeaders();
            int len = 0;
            if (headers != null) {
                len = headers.length;
            }

            AppLogger.logDebug("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "REQUEST HEADERS.....len=", len);

            for (int i = 0; i < len; i++) {

                AppLogger.logInfo("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", headers[i].getName(), ": ", headers[i].getValue());
            }



            if(entityHolder.getContentType() != null) {

                HeaderElement[] valueElements = entityHolder.getContentType().getElements();
                int eLen = 0;
                if (valueElements != null) {
                    eLen = valueElements.length;
                }

                AppLogger.logDebug("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "REQUEST Elements.....eLen=", eLen);

                for (int i = 0; i < eLen; i++) {

                    AppLogger.logInfo("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", valueElements[i].getName(), ": ", valueElements[i].getValue());
                }
            }
        }

    }

    /**
     * Logs each response header by name and value, only when logging is enabled.
     */
    public static void logResponseHeaders(HttpResponse response) {

        if (LogConfig.LOG_ENABLE) {
            Header[] headers = response.getAllHeaders();

            int len = 0;
            if (headers != null) {
                len = headers.length;
            }

            AppLogger.logDebug("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "RESPONSE HEADERS.....len=", len);

            for (int i = 0; i < len; i++) {
                AppLogger.logInfo("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", headers[i].getName(), ": ",
                        headers[i].getValue());
            }
        }
    }

    /** 다운로드 진행률 업데이트 */
    public final void updateProgress(int _iCurrentSize) {
        // The byte count is stored even when totalSize is unknown, so getDownloadSize() stays
        // current.
        downloadSize = _iCurrentSize;

        if (totalSize > 0) {

            // Float math avoids integer division. For example, 512 of 2048 bytes gives 0.25 * 100
            // = 25, and the int cast truncates any fraction.
            float sent = _iCurrentSize;
            float total = totalSize;
            float percentage = sent / total * 100;
            int currentPercentage = (int) percentage;

            // 다운로드 업데이트 시간을 0.1초 간격으로 한다.
            if (handler != null && !handler.hasMessages(UPDATE_PROGRESS)) {
                // The percentage computed now is delivered 100 ms later. Calls made while that
                // message is still queued are dropped by the hasMessages check.
                handler.sendMessageDelayed(Message.obtain(handler, UPDATE_PROGRESS, Integer.valueOf(currentPercentage)), 100);
            }
        }
    }


    /**
     * Sets the flag, calls stop() on the shared dispatcher and closes the dialog if it is showing.
     */
    public void cancel() {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "파일업다운 취소!!!");
        }
        this.cancelled = true;
        BackgroundDispatcher.getInstance().stop();


        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shows the dialog first, if any, then hands this Runnable to the shared dispatcher. A dialog
     * must be shown on the Android UI thread.
     */
    public void create() {

        if (progressDialog != null) {
            progressDialog.show();
        }

        BackgroundDispatcher.getInstance().push(this);

    }

    /**
     * run() calls finish() only when url is null, so an implementation must call finish() itself,
     * as FormPostTask does in its finally block.
     */
    public abstract void performRequest();

    /**
     * Sends DID_ERROR with the message String, or a generic Exception when the message is null. A
     * non-blank detail is appended after CRLF, so "Timeout" with "code 1000" becomes
     * "Timeout\r\ncode 1000". Nothing is sent when there is no handler.
     */
    public final void sendError(String _strMsg, String _strDetail) {
        if (handler != null) {
            Object error = _strMsg;

            if (error == null) {
                error = new Exception("Network Error");
            }

            if (!StringUtil.isNullOrBlank(_strDetail)) {
                handler.sendMessage(Message.obtain(handler, DID_ERROR, error + "\r\n" + _strDetail));
            } else {
                handler.sendMessage(Message.obtain(handler, DID_ERROR, error));
            }
        }
    }


    /**
     * Called on the null-url path of run() and by subclasses after their request ends.
     */
    public void finish() {
        BackgroundDispatcher.getInstance().didComplete(this);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public int getCurrentUploadSize() {
        return uploadSize;
    }

    public void setCurrentUploadSize(int currentSize) {
        uploadSize = currentSize;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int currentSize) {
        downloadSize = currentSize;
    }

    @Override
    public void run() {

        // run() needs a non-null handler, because it is used here and for DID_START without a
        // check.
        if(url == null) {
            handler.sendMessage(Message.obtain(handler, HttpTask.DID_ERROR, new Exception("NO URL")));
            finish();
            return;
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logInfo(" ");
            AppLogger.logInfo("###############################START REQUEST###################################");
            AppLogger.logInfo("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "Http ");
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logInfo("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "Http :: mFileName=" + fileName);
            AppLogger.logInfo("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "Http :: httpUrl=" + url);
            AppLogger.logDebug("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "Http :: http.agent=", System.getProperty("http.agent"));
        }


        handler.sendMessage(Message.obtain(handler, HttpTask.DID_START));


        // Only method values 0, 1 and 5 reach performRequest. Any other value sends DID_START and
        // nothing more.
        if (method == GET || method == POST || method == UPDATE_PROGRESS) {
            performRequest();
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logInfo("###############################END REQUEST###################################");
            AppLogger.logInfo(" ");
        }
    }
}
