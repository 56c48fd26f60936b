/*
 * Host fragment whose base class is told to show BuddyListActivity through this override.
 */
package app.brarinor.home;

import app.msg.ui.ActivityHostFragment;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public class BuddyListLauncher extends ActivityHostFragment {
    @Override
    public final Class getActivityClass() {
        return BuddyListActivity.class;
    }
}
