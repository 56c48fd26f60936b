/*
 * Supplies BuddySearchActivity as the activity class that the ActivityHostFragment base works
 * with.
 */
package app.buddy.invite;

import app.tabs.ActivityHostFragment;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;

public class BuddySearchHost extends ActivityHostFragment {

  @Override
  public final Class getActivityClass() {
    return BuddySearchActivity.class;
  }
}
