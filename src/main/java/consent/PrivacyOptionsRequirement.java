package consent;

import androidx.annotation.NonNull;

/**
 * There are three states, and UNKNOWN is separate from NOT_REQUIRED, not an alias for it.
 */
public enum PrivacyOptionsRequirement {

    /** The privacy options requirement is unknown. */
    @NonNull UNKNOWN,

    /** The privacy options requirement is not required. */
    @NonNull NOT_REQUIRED,

    /** The privacy options requirement is required. */
    @NonNull REQUIRED;
}
