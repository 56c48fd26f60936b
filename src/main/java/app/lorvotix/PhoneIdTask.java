/*
 * Background task whose mode picks both the host type and the request: mode 0 treats the host as
 * JoinAuthSmsActivity and calls requestSMS_NUMBER, and any other mode treats it as
 * JoinRegNameActivity and calls requestREGISTER_PHONEID. The host must match its mode, or the
 * casts throw ClassCastException. The host's progress dialog opens in onPreExecute and closes only
 * on cancel.
 */
package app.lorvotix;

import app.async.CoroutineAsyncTask;
import app.join.JoinHandler;
import com.drabenia.android.brarinor.join.phoneid.JoinAuthSmsActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegNameActivity;

public final class PhoneIdTask extends CoroutineAsyncTask
{
    public final int mode;

    public final JoinBaseActivity host;
    public final String number;
    public final String token;

    public PhoneIdTask(JoinBaseActivity host, String code, String token, int mode)
    {
        this.mode = mode;
        this.host = host;
        // Holds the constructor's code argument; it is sent as the number in both requests.
        number = code;
        this.token = token;
    }

    @Override
    public final void onCancelled()
    {
        switch (mode)
        {
            case 0:
                ((JoinAuthSmsActivity) host).closeProgressDialog();
                return;
            default:
                ((JoinRegNameActivity) host).closeProgressDialog();
                break;
        }

    }

    @Override
    public final Object doInBackground(Object aobj[])
    {
        switch (mode)
        {
            case 0:
                // The JoinHandler comes from the host's own activity field, which is set in
                // JoinBaseActivity.onCreate.
                JoinHandler handler = JoinHandler.getInstance(((JoinAuthSmsActivity) host).activity);
                // The literal "second" is passed unchanged, along with the number and token.
                handler.requestSMS_NUMBER("second", number, token);
                break;
            default:
                handler = JoinHandler.getInstance(((JoinRegNameActivity) host).activity);
                handler.requestREGISTER_PHONEID(number, token);
                break;
        }

        return null;
    }

    /**
     * Does nothing, so after a normal finish this task leaves the progress dialog open.
     */
    @Override
    public final void onPostExecute(Object result)
    {
        // The result is not used.
    }

    @Override
    public final void onPreExecute()
    {
        switch (mode)
        {
            case 0:
                ((JoinAuthSmsActivity) host).showProgressDialog();
                return;
            default:
                ((JoinRegNameActivity) host).showProgressDialog();
                break;
        }
    }
}
