package app.ellavio;

import android.widget.PopupWindow;

import com.drabenia.android.brarinor.uc3.tree.EllaVioInvitePopupActivity;

/** Clears the activity's popup reference when the invite-info popup is dismissed. */
public final class InvitePopupDismissListener implements PopupWindow.OnDismissListener {
    public final EllaVioInvitePopupActivity activity;

    public InvitePopupDismissListener(EllaVioInvitePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // popupWindow is null after any dismissal, by the user or by code.
        activity.mPopupWindow = null;
    }
}
