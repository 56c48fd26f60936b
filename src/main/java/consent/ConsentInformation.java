package consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

/**
 * Represents a user's consent information.
 */
public interface ConsentInformation {

    /**
     * Returns {@code true} if a consent form is available.
     */
    boolean isConsentFormAvailable();

    /**
     * Returns the user's consent status.
     */
    int getConsentStatus();

    /**
     * Returns {@code true} if ads may be requested.
     */
    boolean canRequestAds();

    /**
     * Returns the privacy options requirement status.
     */
    @RecentlyNonNull PrivacyOptionsRequirement getPrivacyOptionsRequirementStatus();

    /**
     * Resets the {@link ConsentInformation} object.
     */
    void reset();

    /**
     * Requests an update of the current {@link ConsentInformation}.
     */
    void requestConsentInfoUpdate(
            @RecentlyNonNull Activity activity,
            @RecentlyNonNull ConsentRequestParameters params,
            @RecentlyNonNull ConsentInfoUpdateSuccessListener successListener,
            @RecentlyNonNull ConsentInfoUpdateFailureListener failureListener
    );
}
