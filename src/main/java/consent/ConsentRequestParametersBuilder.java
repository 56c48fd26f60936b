/*
 * Mutable builder for ConsentRequestParameters whose setters return the builder for chaining. The
 * defaults are false for the under-age tag and null for the app id and debug settings.
 */
package consent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

public final class ConsentRequestParametersBuilder {

    public boolean tagForUnderAgeOfConsent;
    public String adMobAppId;
    public ConsentDebugSettings consentDebugSettings;

    @NonNull
    public ConsentRequestParameters build() {
        // Each call builds a new parameters object from the current field values, so later setter
        // calls do not change objects already built.
        return new ConsentRequestParameters(this);
    }

    /**
     * Sets the AdMob app id.
     */
    @KeepForSdk
    @NonNull
    public ConsentRequestParametersBuilder setAdMobAppId(String s) {
        this.adMobAppId = s;
        return this;
    }

    @NonNull
    public ConsentRequestParametersBuilder setConsentDebugSettings(
            ConsentDebugSettings consentDebugSettings) {
        this.consentDebugSettings = consentDebugSettings;
        return this;
    }

    @NonNull
    public ConsentRequestParametersBuilder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        return this;
    }
}
