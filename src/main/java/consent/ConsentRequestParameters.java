/*
 * Immutable request options read from a ConsentRequestParametersBuilder when it builds: the
 * under-age tag, the app id and the debug settings.
 */
package consent;

import androidx.annotation.Nullable;

public final class ConsentRequestParameters {
    public final boolean tagForUnderAgeOfConsent;
    public final String adMobAppId;
    public final ConsentDebugSettings consentDebugSettings;

    public ConsentRequestParameters(ConsentRequestParametersBuilder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        this.adMobAppId = builder.adMobAppId;
        this.consentDebugSettings = builder.consentDebugSettings;
    }

    /**
     * Null when the builder never received debug settings; getAdMobAppId is likewise null when the
     * id was not set.
     */
    @Nullable
    public ConsentDebugSettings getConsentDebugSettings() {
        return consentDebugSettings;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    @Nullable
    public final String getAdMobAppId() {
        return adMobAppId;
    }
}
