/*
 * Adapts the buddy picker's send callbacks to inviting buddies from EllaVioInviteSelectActivity.
 * Both overloads end in inviteBuddies with the selected list. The shorter overload first records
 * the CMNs of the other buddies in the activity's set.
 */
package app.ellavio;

import android.content.Context;

import app.ui.SendMessageListener;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteSelectActivity;

import java.util.ArrayList;
import java.util.Iterator;

/** Send listener of {@link EllaVioInviteSelectActivity} that invites the selected buddies. */
public final class SelectSendListener implements SendMessageListener {
    public final EllaVioInviteSelectActivity activity;

    public SelectSendListener(EllaVioInviteSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSendMessage(Context context, String message, ArrayList<Buddy> selected,
                                 ArrayList<Buddy> others, int flag1, boolean flag2, String str3) {
        // The message text, the other buddies and the remaining flags are ignored; only the
        // selection matters here.
        return EllaVioInviteSelectActivity.inviteBuddies(activity, selected);
    }

    @Override
    public boolean onSendMessage(Context context, ArrayList<Buddy> selected,
                                 ArrayList<Buddy> others, boolean isMultiLogin) {
        EllaVioInviteSelectActivity activity = this.activity;
        // Remember the CMNs of the other buddies if none are known yet
        if (activity.mExistingCmns.size() == 0 && others.size() > 0) {
            Iterator<Buddy> iterator = others.iterator();
            while (iterator.hasNext()) {
                BaseBuddy buddy = iterator.next();
                activity.mExistingCmns.add(buddy.cmn);
            }
        }
        return EllaVioInviteSelectActivity.inviteBuddies(activity, selected);
    }
}
