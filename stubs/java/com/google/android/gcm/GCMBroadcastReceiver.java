package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the broadcast receiver of the legacy GCM client library (not served by any
 * registry), under the library's own package and names: it hands each push intent on to the service
 * whose class name getGCMIntentServiceClassName(context) gives.
 */
public abstract class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(intent);
    }

    /** The class name of the service that handles the received intents. */
    protected abstract String getGCMIntentServiceClassName(Context context);
}
