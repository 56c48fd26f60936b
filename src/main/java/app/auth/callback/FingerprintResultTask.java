/*
 * Deferred listener call posted by FingerprintAuthHelper; its event code picks which
 * FingerprintListener method runs.
 */
package app.auth.callback;

public final class FingerprintResultTask implements Runnable {
    public final int event;
    public final FingerprintAuthHelper helper;

    public FingerprintResultTask(FingerprintAuthHelper fingerprintAuthHelper, int i) {
        this.event = i;
        this.helper = fingerprintAuthHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 is cancel, 1 error, 2 authenticated; any other code, including the 3 posted for a
        // failed attempt, means fail.
        switch (this.event) {
            case 0:
                this.helper.listener.onCancel();
                return;
            case 1:
                this.helper.listener.onError();
                return;
            case 2:
                this.helper.listener.onAuthenticated();
                return;
            default:
                this.helper.listener.onFail();
                return;
        }
    }
}
