/*
 * One click listener class serves two unrelated screens, and the constructor used picks which.
 * Kind 0 toggles crash logging on EtcSettingActivity. Kind 1 submits the agreement checkboxes of
 * FirstMobileLoginDialog. The untyped target and payload fields are cast back by kind in onClick,
 * so each constructor's pairing of types must stay in step with its case. When the phone-contact
 * box is ticked, submission goes through a RegOptConfirmDialog whose listener carries the choices;
 * otherwise the settings request is sent at once.
 */
package app.contact2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.buddy.listener.AgreeSettingsConfirmListener;
import app.buddy.listener.FirstMobileLoginDialog;
import app.buddy.listener.FullSettingsConfirmListener;
import app.ui.binding.AgreementDialogBinding;
import app.util.CrashReporter;

import com.drabenia.android.brarinor.uc3.setting.EtcSettingActivity;
import com.drabenia.android.brarinor.uclib.dialog.RegOptConfirmDialog;

import kotlin.jvm.internal.Intrinsics;

public final class EtcSettingClickListener implements View.OnClickListener {
    /**
     * Set to 0 or 1 by the constructor; any value other than 0 takes the dialog branch.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 0 this is the crash-log state handed on. For kind 1 it chooses reading two
     * checkboxes (true) or three (false).
     */
    public final boolean flag;
    public final Object payload;

    public EtcSettingClickListener(EtcSettingActivity target, boolean flag, CrashReporter payload) {
        this.kind = 0;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    public EtcSettingClickListener(boolean flag, FirstMobileLoginDialog target, AgreementDialogBinding payload) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        boolean flag = this.flag;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CrashReporter crashReporter = (CrashReporter) payload;
                EtcSettingActivity.onCrashLogToggled((EtcSettingActivity) target, flag, crashReporter);
                return;
            default:
                int result = FirstMobileLoginDialog.NO_RESULT;
                FirstMobileLoginDialog loginDialog = (FirstMobileLoginDialog) target;
                Intrinsics.checkNotNullParameter(loginDialog, "this$0");
                AgreementDialogBinding binding = (AgreementDialogBinding) payload;
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                // With flag true, check00 is never read, and the request carries only contact
                // agreement and auto-add.
                if (flag) {
                    boolean agreePhoneContact = binding.check01.isChecked();
                    boolean autoAddBuddy = binding.check02.isChecked();
                    if (agreePhoneContact) {
                        Context context = loginDialog.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        RegOptConfirmDialog dialog = new RegOptConfirmDialog(context);
                        // The new dialog replaces any earlier one held in confirmDialog, and the
                        // field is what gets shown.
                        loginDialog.confirmDialog = dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.setDialogButtonClickListener(new AgreeSettingsConfirmListener(loginDialog, agreePhoneContact, autoAddBuddy));
                        Dialog confirmDialog = loginDialog.confirmDialog;
                        Intrinsics.checkNotNull(confirmDialog);
                        confirmDialog.show();
                        return;
                    }
                    // This line is reached only when agreePhoneContact is false, so the first
                    // argument here is always false.
                    loginDialog.requestSettingChange(agreePhoneContact, autoAddBuddy);
                    return;
                }
                boolean allowRecommend = binding.check00.isChecked();
                boolean agreePhoneContact = binding.check01.isChecked();
                boolean autoAddBuddy = binding.check02.isChecked();
                if (agreePhoneContact) {
                    Context context = loginDialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    RegOptConfirmDialog dialog = new RegOptConfirmDialog(context);
                    loginDialog.confirmDialog = dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.setDialogButtonClickListener(new FullSettingsConfirmListener(loginDialog, allowRecommend, agreePhoneContact, autoAddBuddy));
                    Dialog confirmDialog = loginDialog.confirmDialog;
                    Intrinsics.checkNotNull(confirmDialog);
                    confirmDialog.show();
                    return;
                }
                // Example: check00 on, check01 off and check02 on give
                // requestSettingChangeWithAllow(true, false, true), with no confirm dialog.
                loginDialog.requestSettingChangeWithAllow(allowRecommend, agreePhoneContact, autoAddBuddy);
                return;
        }
    }
}
