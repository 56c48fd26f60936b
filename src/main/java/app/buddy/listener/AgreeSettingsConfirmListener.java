/*
 * Handles the buttons of FirstMobileLoginDialog's confirm dialog for the phone-contact and
 * auto-add-buddy settings. Confirm sends the two flags fixed at construction through
 * requestSettingChange, with no IsAllow extra, and then dismisses owner.confirmDialog. Cancel only
 * dismisses it.
 */
package app.buddy.listener;

import app.dialog2.DialogClickListener;
import com.drabenia.android.brarinor.uclib.dialog.BaseCustomDialog;

public final class AgreeSettingsConfirmListener implements DialogClickListener {
    public final FirstMobileLoginDialog owner;
    public final boolean agreePhoneContact;
    public final boolean autoAddBuddy;

    public AgreeSettingsConfirmListener(FirstMobileLoginDialog owner, boolean agreePhoneContact, boolean autoAddBuddy) {
        this.owner = owner;
        this.agreePhoneContact = agreePhoneContact;
        this.autoAddBuddy = autoAddBuddy;
    }

    @Override
    public boolean onCancelButtonClick() {
        BaseCustomDialog dialog = this.owner.confirmDialog;
        dialog.dismiss();
        // Cancel returns false and confirm returns true. onDismiss returns true unconditionally.
        return false;
    }

    @Override
    public boolean onConfirmButtonClick() {
        this.owner.requestSettingChange(this.agreePhoneContact, this.autoAddBuddy);
        BaseCustomDialog dialog = this.owner.confirmDialog;
        dialog.dismiss();
        return true;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }
}
