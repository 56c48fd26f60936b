/*
 * Runs later to open EllaVioInvitePopupActivity's member popup, reading mSelectedMember at run
 * time rather than when the task was posted.
 */
package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.EllaVioInvitePopupActivity;

/** Shows the member popup of the activity unless its window is gone. */
public final class InvitePopupRunnable implements Runnable {
    public final EllaVioInvitePopupActivity activity;

    public InvitePopupRunnable(EllaVioInvitePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        var activity = this.activity;
        var decor = activity.getWindow().getDecorView();
        // A decor window reported as GONE means the activity is not on screen, so no popup is
        // shown then.
        if (decor.getWindowVisibility() == View.GONE) return;
        EllaVioInvitePopupActivity.showMemberPopup(activity, activity.mSelectedMember);
    }
}
