package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Receives the error when a consent form does not load.
 */
public interface ConsentFormLoadFailureListener {
    /**
     * Called when the consent form fails to load.
     *
     * @param formError describes the error.
     */
    void onConsentFormLoadFailure(@RecentlyNonNull FormError formError);
}
