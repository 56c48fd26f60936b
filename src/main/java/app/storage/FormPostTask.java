/*
 * Sends form parameters as a URL-encoded POST request. execute() stores the target and parameters
 * on the inherited fields and queues the task through create(). performRequest() later builds the
 * entity, runs the request through a FormEncoder's client and hands the response entity back to
 * that encoder. Any exception or error becomes a DID_ERROR message, and the finally block shuts
 * down the encoder's client if one was made, then calls finish().
 */
package app.storage;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;

import app.log.AppLogger;
import app.log.LogConfig;

public class FormPostTask extends HttpTask {

    public FormPostTask(Context _context, Handler _handler, String _strMessage, boolean _bShowProgress) {
        super(_context, _handler, _strMessage, _bShowProgress);
    }

    public FormPostTask(Context _context, Handler _handler) {
        super(_context, _handler);
    }



    public void execute(String url, Hashtable<?, ?> params) {
        this.method = POST;
        this.url = url;
        this.params = params;
        // Clears headers left from an earlier use of this task; this request sets none of its own.
        this.headers = null;
        create();
    }

    @Override
    public final void performRequest() {
        // Declared outside the try so the finally block can reach it; it stays null if the
        // FormEncoder constructor throws.
        FormEncoder encoder = null;

        try {

            encoder = new FormEncoder(handler);

            final UrlEncodedFormEntity entity = FormEncoder.toEntity(params);

            HttpEntityEnclosingRequestBase postRequest = new HttpPost(url);

            postRequest.setEntity(entity);

            encoder.handleEntity(encoder.client.execute(postRequest).getEntity(), null);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            sendError(e.getMessage(), "");


        } catch (Error e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }

            sendError(e.getMessage(), "");


        } finally {

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("HttpConnection\uc2a4\ud1a0\ub9ac\uc9c0", "Finally........");
            }


            if (encoder != null) {
                encoder.shutdownClient();
            }

            // Runs on success and failure alike, so the dispatcher is told of completion and the
            // dialog is dismissed either way.
            finish();
        }
    }

}
