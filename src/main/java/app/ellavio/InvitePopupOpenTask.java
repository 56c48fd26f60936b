package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteRecvActivity;

/** Opens the inviter's member popup on the invite screen, posted from the info link's click. */
public final class InvitePopupOpenTask implements Runnable {
    public final EllaVioInviteRecvActivity activity;

    public InvitePopupOpenTask(EllaVioInviteRecvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EllaVioInviteRecvActivity.showMemberInfoPopup(activity, activity.member);
    }
}
