/*
 * Host fragment whose base class is told to show NateMainWebActivity through this override.
 */
package app.brarinor.home;

import app.msg.ui.ActivityHostFragment;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

public class NateWebLauncher extends ActivityHostFragment {
    @Override
    public final Class getActivityClass() {
        return NateMainWebActivity.class;
    }
}
