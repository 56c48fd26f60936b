/*
 * Sends a password-reset email request for the phone id search screen from AsyncTask's background
 * step. onPreExecute shows the screen's progress dialog, doInBackground picks the request by type,
 * and onCancelled closes the dialog.
 */
package app.login;

import android.os.AsyncTask;

import app.join.JoinHandler;

import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;

public final class ResetEmailTask extends AsyncTask {
    public final PhoneIdSearchPwdActivity activity;
    public final String type;
    public final String userId;
    public final String name;
    public final String phoneNumber;

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgressDialog();
    }

    @Override // android.os.AsyncTask
    public final void onCancelled() {
        super.onCancelled();
        this.activity.closeProgressDialog();
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        Integer[] numbers = (Integer[]) params;
        // Only the exact type "join" uses the join request with the user id alone; any other
        // value, null included, sends the login request with name and phone number as well.
        boolean equals = "join".equals(this.type);
        int defaultFlag = PhoneIdSearchPwdActivity.DEFAULT_MODE;
        String type = this.type;
        String userId = this.userId;
        PhoneIdSearchPwdActivity phoneIdSearchPwdActivity = this.activity;
        if (equals) {
            JoinHandler.getInstance(phoneIdSearchPwdActivity.activity).requestSEND_RESET_EMAIL_JOIN(type, userId);
        } else {
            JoinHandler.getInstance(phoneIdSearchPwdActivity.activity).requestSEND_RESET_EMAIL_LOGIN(type, this.name, this.phoneNumber, userId);
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        // doInBackground always returns null, so this cast succeeds and the value is not used
        // further.
        super.onPostExecute((Integer) result);
    }

    public ResetEmailTask(PhoneIdSearchPwdActivity phoneIdSearchPwdActivity, String type, String userId, String name, String phoneNumber) {
        this.activity = phoneIdSearchPwdActivity;
        this.type = type;
        this.userId = userId;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
