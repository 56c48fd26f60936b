/*
 * Check-change listener for the create screen that re-evaluates the confirm button whenever a
 * checkbox toggles, by passing the activity's confirmButton to updateButtonState.
 */
package app.ellavio;

import android.widget.CompoundButton;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;

public final class EllaVioCreateCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;

    public final EllaVioCreateActivity activity;

    public EllaVioCreateCheckListener(EllaVioCreateActivity ellaVioCreateActivity, int i) {
        this.type = i;
        this.activity = ellaVioCreateActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Type 0 and every other type take the same path, so the constructor's int does not change
        // behavior; the new checked value is not read.
        switch (this.type) {
            case 0:
                EllaVioCreateActivity ellaVioCreateActivity = this.activity;
                ellaVioCreateActivity.updateButtonState(ellaVioCreateActivity.confirmButton);
                return;
            default:
                EllaVioCreateActivity ellaVioCreateActivity2 = this.activity;
                ellaVioCreateActivity2.updateButtonState(ellaVioCreateActivity2.confirmButton);
                return;
        }
    }
}
