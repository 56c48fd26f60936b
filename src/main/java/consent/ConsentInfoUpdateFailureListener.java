package consent;

import androidx.annotation.NonNull;

/**
 * Callback for a failed consent information update. It always receives a non-null FormError.
 */
public interface ConsentInfoUpdateFailureListener {
    /**
     * Called when consent information update fails.
     *
     * @param formError a description of the error.
     */
    void onConsentInfoUpdateFailure(@NonNull FormError formError);
}
