/*
 * Handles the confirm dialog's buttons when the recommendation setting is included. Confirm sends
 * all three flags fixed at construction through requestSettingChangeWithAllow and then dismisses
 * owner.confirmDialog. Cancel only dismisses it. Cancel returns false, confirm returns true, and
 * onDismiss returns true.
 */
package app.buddy.listener;

import app.dialog2.DialogClickListener;
import com.drabenia.android.brarinor.uclib.dialog.BaseCustomDialog;

public final class FullSettingsConfirmListener implements DialogClickListener {
    public final FirstMobileLoginDialog owner;
    public final boolean allowRecommend;
    public final boolean agreePhoneContact;
    public final boolean autoAddBuddy;

    public FullSettingsConfirmListener(FirstMobileLoginDialog owner, boolean allowRecommend, boolean agreePhoneContact, boolean autoAddBuddy) {
        this.owner = owner;
        this.allowRecommend = allowRecommend;
        this.agreePhoneContact = agreePhoneContact;
        this.autoAddBuddy = autoAddBuddy;
    }

    @Override
    public boolean onCancelButtonClick() {
        BaseCustomDialog dialog = this.owner.confirmDialog;
        dialog.dismiss();
        return false;
    }

    @Override
    public boolean onConfirmButtonClick() {
        this.owner.requestSettingChangeWithAllow(this.allowRecommend, this.agreePhoneContact, this.autoAddBuddy);
        BaseCustomDialog dialog = this.owner.confirmDialog;
        dialog.dismiss();
        return true;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }
}
