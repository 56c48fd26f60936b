package consent;

import androidx.annotation.Nullable;

/**
 * Told when a shown consent form is closed, with the error if it could not be shown.
 */
public interface ConsentFormDismissListener {
    void onConsentFormDismissed(@Nullable FormError formError);
}
