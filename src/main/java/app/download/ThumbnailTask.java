package app.download;

import app.async.AsyncTask2;
import app.join.JoinHandler;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;

/**
 * Background task; the constructor picks its role. Kind 3 sends the phone-ID e-mail auth of
 * JoinRegUsedEmailActivity, whose reply arrives as a broadcast.
 */
public final class ThumbnailTask extends AsyncTask2 {
    public final int kind;
    public final Object target;
    public final String requestBy;
    public final String email;
    public final String password;

    public ThumbnailTask(JoinRegUsedEmailActivity activity, String requestBy, String email, String password, int kind) {
        this.kind = kind;
        this.target = activity;
        this.requestBy = requestBy;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onPreExecute() {
        ((JoinRegUsedEmailActivity) target).showProgressDialog();
    }

    @Override
    public final void onCancelled() {
        ((JoinRegUsedEmailActivity) target).closeProgressDialog();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        JoinHandler.getInstance(((JoinRegUsedEmailActivity) target).activity).requestAUTH_WITH_EMAIL(requestBy, email, password);
        return null;
    }
}
