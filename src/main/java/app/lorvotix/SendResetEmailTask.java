/*
 * Background task that asks JoinHandler to send a password-reset email while JoinSearchPwdActivity
 * shows a progress dialog. onPreExecute shows the dialog and doInBackground sends the request.
 * onCancelled closes the dialog. onPostExecute is empty, so this task closes the dialog only on
 * cancellation.
 */
package app.lorvotix;

import app.async.CoroutineAsyncTask;
import app.join.JoinHandler;
import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;

public final class SendResetEmailTask extends CoroutineAsyncTask<Integer, Void, Integer> {
    public final JoinSearchPwdActivity activity;
    public final String type;
    public final String email;
    public final String userName;
    public final String userId;

    public SendResetEmailTask(JoinSearchPwdActivity searchPwdActivity, String type, String email, String userName, String userId) {
        this.activity = searchPwdActivity;
        this.type = type;
        this.email = email;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public final void onCancelled() {
        this.activity.closeProgressDialog();
    }

    @Override
    public final Integer doInBackground(Integer... params) {
        // Type "join" sends only the type and email. Any other type, including null, sends the
        // login request with the user name and id.
        if ("join".equals(this.type)) {
            JoinHandler.getInstance(this.activity.activity).requestSEND_RESET_EMAIL_JOIN(this.type, this.email);
            // The params are ignored and the result is always null.
            return null;
        }
        JoinHandler.getInstance(this.activity.activity).requestSEND_RESET_EMAIL_LOGIN(this.type, this.userName, this.userId, this.email);
        return null;
    }

    @Override
    public final void onPostExecute(Integer result) {
    }

    @Override
    public final void onPreExecute() {
        this.activity.showProgressDialog();
    }
}
