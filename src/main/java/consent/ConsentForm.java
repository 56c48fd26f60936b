package consent;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * A class to show the consent form.
 */
public interface ConsentForm {

    /**
     * Shows the consent form.
     */
    void show(@NonNull Activity activity,
                     @NonNull ConsentFormDismissListener listener);
}
