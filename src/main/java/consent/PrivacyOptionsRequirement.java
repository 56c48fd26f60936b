package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * There are three states, and UNKNOWN is separate from NOT_REQUIRED, not an alias for it.
 */
public enum PrivacyOptionsRequirement {

    /** The privacy options requirement is unknown. */
    @RecentlyNonNull UNKNOWN,

    /** The privacy options requirement is not required. */
    @RecentlyNonNull NOT_REQUIRED,

    /** The privacy options requirement is required. */
    @RecentlyNonNull REQUIRED;
}
