/*
 * Checked-change listener for an agreement dialog's two checkboxes. Depending on its index, it
 * clears check02 when its button is unchecked or checks check01 when its button is checked.
 */
package app.buddy.listener;

import android.widget.CompoundButton;

import app.ui.binding.AgreementDialogBinding;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final AgreementDialogBinding binding;

    public CheckedChangeListener(AgreementDialogBinding binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AgreementDialogBinding binding = this.binding;
        // Index 0 reacts only to unchecking. Any other index reacts only to checking.
        switch (index) {
            case 0:
                if (!isChecked) {
                    binding.check02.setChecked(false);
                }

                return;
            default:
                if (isChecked) {
                    binding.check01.setChecked(true);
                }

                return;
        }
    }
}
