package app.login2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the sign-up and login replies a BaseLoginFragment registered for to the fragment.
 */
public final class ResponseReceiver extends BroadcastReceiver {
    public final BaseLoginFragment fragment;

    public ResponseReceiver(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onBroadcastReceived(intent);
    }
}
