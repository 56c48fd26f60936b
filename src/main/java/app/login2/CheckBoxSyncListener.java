/*
 * Keeps two check boxes of a terms agreement view in step, and one listener class serves both of
 * them. The int given to the constructor picks the rule that runs on a change, and the binding
 * gives access to check01 and check02. If each box carries this listener in the matching mode, the
 * updates stop after one step. Clearing check02 reaches the other rule with false, and checking
 * check01 reaches mode 0 with true; neither of these changes anything more.
 */
package app.login2;

import android.widget.CompoundButton;

import app.ui.binding.TermsAgreementBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxSyncListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsAgreementBinding binding;
    public final int mode;

    public CheckBoxSyncListener(TermsAgreementBinding termsAgreementBinding, int i) {
        this.mode = i;
        this.binding = termsAgreementBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking the first box clears the second; checking the second checks the first
        switch (this.mode) {
            case 0:
                TermsAgreementBinding termsAgreementBinding = this.binding;
                // This throws if the listener was built with a null binding, so that fault shows
                // on the first change.
                Intrinsics.checkNotNullParameter(termsAgreementBinding, "$this_with");
                if (!isChecked) {
                    termsAgreementBinding.check02.setChecked(false);
                    return;
                }
                return;
            default:
                TermsAgreementBinding termsAgreementBinding2 = this.binding;
                Intrinsics.checkNotNullParameter(termsAgreementBinding2, "$this_with");
                if (isChecked) {
                    termsAgreementBinding2.check01.setChecked(true);
                    return;
                }
                return;
        }
    }
}
