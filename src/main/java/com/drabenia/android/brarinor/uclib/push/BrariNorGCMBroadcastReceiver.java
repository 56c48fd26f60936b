package com.drabenia.android.brarinor.uclib.push;

import android.content.Context;

import com.google.android.a.b_2;

public class BrariNorGCMBroadcastReceiver extends b_2 {

    // Name of the service that handles the received intents
    @Override
    protected final String a(Context context) {
        // Gives the class name as a String.
        return BrariNorGCMIntentService.class.getName();
    }
}
