/*
 * Collects debug options and turns them into a ConsentDebugSettings; the setters return the
 * builder for chaining.
 */
package consent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.consent_sdk.zzcl;
import com.google.android.gms.internal.consent_sdk.zzct;

import java.util.ArrayList;

/**
 * Builder for {@link ConsentDebugSettings}.
 */
public class ConsentRequestBuilder {
    public boolean forceTesting;
    public final ArrayList testDeviceIds = new ArrayList<>();
    public int debugGeography = 0;
    public final Context appContext;

    public ConsentRequestBuilder(@NonNull Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // builder.
        this.appContext = context.getApplicationContext();
    }

    @NonNull
    public ConsentRequestBuilder addTestDeviceHashedId(@NonNull String testDeviceId) {
        this.testDeviceIds.add(testDeviceId);
        return this;
    }

    @NonNull
    public ConsentDebugSettings build() {
        // The device counts as a test device if zzct.zza(true) returns true, if testDeviceIds
        // contains the value zzcl.zza gives for this context, or if forceTesting is set.
        boolean isTestDevice = zzct.zza(true)
                || this.testDeviceIds.contains(zzcl.zza(this.appContext))
                || this.forceTesting;
        return new ConsentDebugSettings(isTestDevice, this);
    }

    @NonNull
    public ConsentRequestBuilder setDebugGeography(int i) {
        // Stored as given, without a range check; the default is 0.
        this.debugGeography = i;
        return this;
    }

    @KeepForSdk
    @NonNull
    public ConsentRequestBuilder setForceTesting(boolean forceTesting) {
        this.forceTesting = forceTesting;
        return this;
    }
}
