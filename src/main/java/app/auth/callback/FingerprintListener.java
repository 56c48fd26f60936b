/*
 * The four outcomes of a fingerprint attempt, each delivered by FingerprintResultTask.
 */
package app.auth.callback;

public interface FingerprintListener {
    void onAuthenticated();
    void onCancel();
    void onError();
    void onFail();
}
