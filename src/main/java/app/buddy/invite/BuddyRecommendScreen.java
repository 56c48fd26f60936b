/*
 * Hosts BuddyRecommendActivity inside the tab framework: ActivityHostFragment gets the activity
 * class from getActivityClass, and the Intent constructor passes an intent on to the superclass.
 */
package app.buddy.invite;

import android.content.Intent;

import app.tabs.ActivityHostFragment;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;

public class BuddyRecommendScreen extends ActivityHostFragment {

    public BuddyRecommendScreen() {
    }

    public BuddyRecommendScreen(Intent intent) {
        super(intent);
    }

    @Override
    public final Class<?> getActivityClass() {
        return BuddyRecommendActivity.class;
    }
}
