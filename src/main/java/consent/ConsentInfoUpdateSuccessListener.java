package consent;

/**
 * Told when the consent information has been brought up to date.
 */
public interface ConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
