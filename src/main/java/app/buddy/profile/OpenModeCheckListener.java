/*
 * Radio-group listener that passes each checked-button change and its checkedId to the static
 * OpenModeLayout.handleCheckedChange for the layout given at construction.
 */
package app.buddy.profile;

import android.widget.RadioGroup;

import com.drabenia.android.brarinor.uc3.profile.OpenModeLayout;

public final class OpenModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final OpenModeLayout layout;
    
    public OpenModeCheckListener(OpenModeLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        OpenModeLayout.handleCheckedChange(layout, checkedId);
    }
}
