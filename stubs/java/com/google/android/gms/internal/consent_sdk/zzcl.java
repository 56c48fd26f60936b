package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for a helper of the ads-consent SDK (not served) that consent.ConsentRequestBuilder
 * calls: this device's hashed id, as the test device ids it is given are written.
 */
public final class zzcl {
    private zzcl() {
    }

    public static String zza(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
