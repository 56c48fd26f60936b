package consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

/**
 * A class to show the consent form.
 */
public interface ConsentForm {

    /**
     * Shows the consent form.
     */
    void show(@RecentlyNonNull Activity activity,
                     @RecentlyNonNull ConsentFormDismissListener listener);
}
