/*
 * Immutable error value that pairs a numeric code with a message and is passed to the consent
 * failure listeners.
 */
package consent;

import androidx.annotation.NonNull;

public class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, @NonNull String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
