package com.drabenia.android.brarinor.uclib.push;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class BrariNorGCMBroadcastReceiver extends GCMBroadcastReceiver {

    // Name of the service that handles the received intents
    @Override
    protected final String getGCMIntentServiceClassName(Context context) {
        // Gives the class name as a String.
        return BrariNorGCMIntentService.class.getName();
    }
}
