/*
 * Receives either a successful response's parts or a failure message.
 */
package app.async;

public interface ResultCallback {
    void onSuccess(String actionId, String tag, String respCode, String respMsg, String rtnData);

    void onFailed(String errMsg);
}
