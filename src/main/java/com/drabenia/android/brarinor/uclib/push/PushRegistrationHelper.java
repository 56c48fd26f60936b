package com.drabenia.android.brarinor.uclib.push;

import android.content.Context;

import app.push.PushRegistrationStore;

/**
 * Hands a legacy push registration id to the messenger server (INVK) and keeps the flag the push
 * service reads ("onServer" in the library's preferences, valid for seven days).
 */
public class PushRegistrationHelper {

    private static final long ON_SERVER_LIFESPAN = 7L * 24 * 60 * 60 * 1000;

    public static void register(Context context, String regId) {
        PushRegistrationStore store = new PushRegistrationStore();
        store.setToken(context, regId);
        store.setBrariNorInvokeChanged(context);
        context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("onServer", true)
                .putLong("onServerExpirationTime", System.currentTimeMillis() + ON_SERVER_LIFESPAN)
                .apply();
    }

    public static void unregister(Context context) {
        new PushRegistrationStore().setToken(context, "");
        context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("onServer", false)
                .apply();
    }
}
