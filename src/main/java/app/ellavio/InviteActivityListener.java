/*
 * Adapts the buddy picker's send callback to the invite screen: whichever of the two overloads the
 * picker calls, the selected buddies go to the screen's static invite request, and its return
 * value is passed back as the send result.
 */
package app.ellavio;

import android.content.Context;

import app.ui.SendMessageListener;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteActivity;

import java.util.ArrayList;

/** Send listener of {@link EllaVioInviteActivity}: both forms invite the selected buddies. */
public final class InviteActivityListener implements SendMessageListener {
    public final EllaVioInviteActivity activity;

    public InviteActivityListener(EllaVioInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSendMessage(Context context, ArrayList<Buddy> selected, ArrayList<Buddy> others, boolean withClear) {
        return EllaVioInviteActivity.requestInvite(activity, selected);
    }

    /**
     * The message text, type, flag and officialId of this form are ignored, so both forms invite
     * the same way.
     */
    @Override
    public boolean onSendMessage(Context context, String text, ArrayList<Buddy> selected, ArrayList<Buddy> others,
                                 int type, boolean b, String officialId) {
        return EllaVioInviteActivity.requestInvite(activity, selected);
    }
}
