package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Both fields are final and are set only by the constructor.
 */
public class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, @RecentlyNonNull String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @RecentlyNonNull
    public String getMessage() {
        return message;
    }
}
