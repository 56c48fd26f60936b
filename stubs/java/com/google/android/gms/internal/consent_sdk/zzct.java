package com.google.android.gms.internal.consent_sdk;

import android.os.Build;

/**
 * Stand-in for a helper of the ads-consent SDK (not served) that consent.ConsentRequestBuilder
 * calls: whether this device counts as a test device by itself, i.e. it is an emulator.
 */
public final class zzct {
    private zzct() {
    }

    public static boolean zza(boolean checkEmulator) {
        return checkEmulator && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk"));
    }
}
