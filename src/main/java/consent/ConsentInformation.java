package consent;

import android.app.Activity;

import androidx.annotation.NonNull;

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
    @NonNull PrivacyOptionsRequirement getPrivacyOptionsRequirementStatus();

    /**
     * Resets the {@link ConsentInformation} object.
     */
    void reset();

    /**
     * Requests an update of the current {@link ConsentInformation}.
     */
    void requestConsentInfoUpdate(
            @NonNull Activity activity,
            @NonNull ConsentRequestParameters params,
            @NonNull ConsentInfoUpdateSuccessListener successListener,
            @NonNull ConsentInfoUpdateFailureListener failureListener
    );
}
