package consent;

import androidx.annotation.NonNull;

/**
 * Receives the loaded form, which can then be passed to show().
 */
public interface ConsentFormLoadSuccessListener {
    /**
     * Called when the consent form is loaded.
     *
     * @param consentForm the loaded {@link ConsentForm}.
     */
    void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm);
}
