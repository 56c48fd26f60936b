/*
 * Checks both invite routes by the intents they start. A phone search with no match offers an SMS
 * invite, and with KakaoTalk installed the title button shares the invite through it. Each intent
 * is read from the application shadow after the paused main looper is idled.
 */
package app.buddy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.net.NetJobs;
import app.net.UserPath;

/** A phone number the add-buddy search does not find is offered an SMS invite; the buddy tab's KakaoTalk button shares an invite. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuddyInviteJobTest {

    @Test
    public void unknownNumberOffersAnSmsInvite() throws Exception {
        // The search for this number finds no user, so the invite row is offered instead of a
        // result.
        BuddySearchActivity screen = BuddySearchJobTest.search("01099998888");
        BuddyJobs.waitFor("the invite row", () -> screen.phoneInviteView.getVisibility() == View.VISIBLE);
        assertEquals("01099998888: Invite by SMS", UserPath.seen(screen.phoneInviteView).getText().toString());
        screen.phoneInviteView.performClick();
        assertEquals("Send an invitation?", NetJobs.message(screen.mAlertDialog));
        screen.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work the OK button queued before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(BuddyJobs.app()).getNextStartedActivity();
        assertEquals("sms:01099998888", sms.getDataString());
    }

    @Test
    public void kakaoTalkButtonHandsTheInviteToKakaoTalk() throws Exception {
        BuddyListActivity list = BuddyJobs.signIn();
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        talk.applicationInfo = new ApplicationInfo();
        talk.applicationInfo.packageName = talk.packageName;
        // Registers a package under KakaoTalk's name with the shadow package manager, so the app
        // finds it installed.
        shadowOf(list.getPackageManager()).installPackage(talk);
        list.titleLayout.getOption05Button().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(BuddyJobs.app()).getNextStartedActivity();
        assertEquals("com.kakao.talk", share.getPackage());
        // Only the target package and the URI scheme are checked, not the rest of the invite link.
        assertEquals("kakaolink", share.getData().getScheme());
    }
}
