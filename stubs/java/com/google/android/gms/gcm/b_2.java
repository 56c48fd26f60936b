package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for an obfuscated helper of the Play services GCM library (not served by any registry),
 * under the name the app's code gives it. The legacy push service calls it with the context and
 * the received intent before reading the intent; what the library did there is not visible from
 * the app, so both calls leave the intent as it is.
 */
public final class b_2 {

    private b_2() {
    }

    public static void a(Context context) {
    }

    public static void a(Intent intent) {
    }
}
