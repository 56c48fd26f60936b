/*
 * Supplies BuddyInvokeActivity as the activity class that the ActivityHostFragment base works
 * with.
 */
package app.buddy.invite;

import app.tabs.ActivityHostFragment;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInvokeActivity;

public class BuddyInvokeHost extends ActivityHostFragment {
    @Override
    public final Class getActivityClass() {
      return BuddyInvokeActivity.class;
    }
}
