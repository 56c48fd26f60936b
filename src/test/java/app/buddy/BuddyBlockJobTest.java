package app.buddy;

import com.drabenia.android.brarinor.uc3.buddy.BuddyBlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;

/** J15: a blocked buddy is listed on the block screen until unblocked there. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyBlockJobTest {

    @Test
    public void blockedBuddyIsListedUntilUnblocked() throws Exception {
        BuddyJobs.signIn();
        BuddyUtil.requestBlockBuddy(BuddyJobs.app(), "bob@drabenia.com");
        BuddyJobs.waitFor("the block", () -> BuddyManager.getInstance(BuddyJobs.app()).getBuddyByID("bob@drabenia.com").isBlocked());
        BuddyBlockActivity screen = Robolectric.buildActivity(BuddyBlockActivity.class).setup().get();
        BuddyJobs.waitFor("the blocked list", () -> screen.blockAdapter.getCount() == 1);
        screen.onBlockButtonClicked(null, screen.blockBuddies.get(0));
        BuddyJobs.waitFor("the unblock", () -> screen.blockAdapter.getCount() == 0);
    }
}
