package consent;

import androidx.annotation.NonNull;

/**
 * Receives the error when a consent form does not load.
 */
public interface ConsentFormLoadFailureListener {
    /**
     * Called when the consent form fails to load.
     *
     * @param formError describes the error.
     */
    void onConsentFormLoadFailure(@NonNull FormError formError);
}
