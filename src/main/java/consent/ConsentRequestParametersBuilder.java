package consent;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Fields start as false and null, and build() copies them as they stand, so unset values arrive as
 * false or null.
 */
public final class ConsentRequestParametersBuilder {

    public boolean tagForUnderAgeOfConsent;
    public String adMobAppId;
    public ConsentDebugSettings consentDebugSettings;

    @RecentlyNonNull
    public ConsentRequestParameters build() {
        return new ConsentRequestParameters(this);
    }

    /**
     * Sets the AdMob app id.
     */
    @KeepForSdk
    @RecentlyNonNull
    public ConsentRequestParametersBuilder setAdMobAppId(String s) {
        // There is no check here, so null is stored as given.
        this.adMobAppId = s;
        return this;
    }

    @RecentlyNonNull
    public ConsentRequestParametersBuilder setConsentDebugSettings(
            ConsentDebugSettings consentDebugSettings) {
        this.consentDebugSettings = consentDebugSettings;
        return this;
    }

    @RecentlyNonNull
    public ConsentRequestParametersBuilder setTagForUnderAgeOfConsent(boolean z) {
        this.tagForUnderAgeOfConsent = z;
        return this;
    }
}
