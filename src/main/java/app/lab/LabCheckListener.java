/*
 * Click listener for a lab check-box row: each click flips the held check box's state and saves
 * the new value for its LabFeature through LabManager.
 */
package app.lab;

import android.view.View;

import com.drabenia.android.brarinor.lab.LabSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;

public final class LabCheckListener implements View.OnClickListener {
	
	public final LabSettingActivity activity;
	public final SettingCheckBoxLayout checkBox;
	public final LabFeature feature;

	public LabCheckListener( LabSettingActivity activity, SettingCheckBoxLayout checkBox, LabFeature feature ) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.feature = feature;
	}

	@Override
	public void onClick(View view) {
		// The new state is read from the held check box, not from the clicked view, so whichever
		// view received the click does not matter.
		boolean isChecked = !checkBox.isChecked();
		checkBox.setChecked( isChecked);
		LabManager.getInstance().setEnable(LabSettingActivity.contextOf(activity), feature, isChecked);
	}

}
