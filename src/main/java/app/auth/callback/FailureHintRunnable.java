/*
 * Shows the failure hint by setting a fixed text and color on the helper's status view; the helper
 * posts one shared instance after each failed attempt.
 */
package app.auth.callback;

import androidx.core.content.ContextCompat;

public final class FailureHintRunnable implements Runnable {
    public final FingerprintAuthHelper helper;

    public FailureHintRunnable(FingerprintAuthHelper helper) {
        this.helper = helper;
    }

    @Override // java.lang.Runnable
    public void run() {
        FingerprintAuthHelper helper = this.helper;
        helper.statusView.setText(2131954988);
        helper.statusView.setTextColor(ContextCompat.getColor(helper.context, 2131100621));
    }
}
