package com.google.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the broadcast receiver of the legacy GCM client library (not served by any
 * registry), under the name the app's code gives it: it hands each push intent on to the service
 * whose class name a(context) gives.
 */
public abstract class b_2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClassName(context, a(context));
        context.startService(intent);
    }

    /** The class name of the service that handles the received intents. */
    protected abstract String a(Context context);
}
