/*
 * Callback for the confirm dialog of the registration options fragment. It carries the two option
 * flags chosen when it was built. Confirming submits those flags through requestRegisterNateUser
 * and then closes the fragment's confirmDialog. Cancelling only closes the dialog.
 */
package app.login2;

import app.dialog2.DialogClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegOptFragment;
import com.drabenia.android.brarinor.uclib.dialog.BaseCustomDialog;

public final class JoinRegOptDialogCallback implements DialogClickListener {
    public final JoinRegOptFragment fragment;
    /**
     * Both flags are captured at construction, so they reflect the choices made when the callback
     * was created, not later changes.
     */
    public final boolean secondOption;
    public final boolean firstOption;

    public JoinRegOptDialogCallback(JoinRegOptFragment joinRegOptFragment, boolean firstOption, boolean secondOption) {
        this.fragment = joinRegOptFragment;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }

    @Override
    public boolean onCancelButtonClick() {
        BaseCustomDialog baseCustomDialog = this.fragment.confirmDialog;
        // This throws if the fragment's confirmDialog field is null when cancel is pressed.
        Intrinsics.checkNotNull(baseCustomDialog);
        baseCustomDialog.dismiss();
        return false;
    }

    @Override
    public boolean onConfirmButtonClick() {
        // The request is made before the dismiss, so it goes out even if the dismiss step throws
        // because confirmDialog is null.
        this.fragment.requestRegisterNateUser(this.firstOption, this.secondOption);
        BaseCustomDialog baseCustomDialog = this.fragment.confirmDialog;
        Intrinsics.checkNotNull(baseCustomDialog);
        baseCustomDialog.dismiss();
        return true;
    }
}
