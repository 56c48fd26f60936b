/*
 * Click listener for lab setting rows with an arrow: when the clicked view is a
 * SettingArrowImgLayout, it reads the LabFeature stored in the view's tag and opens that feature's
 * setting activity without finishing the current screen.
 */
package app.lab;

import android.view.View;

import com.drabenia.android.brarinor.lab.LabSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;

import app.file.share.BrariNorUCNavi;

public final class LabArrowListener implements View.OnClickListener {
	
	public final LabSettingActivity activity;

	public LabArrowListener( LabSettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(view instanceof SettingArrowImgLayout ) {
			// The row's tag must be a LabFeature, or this cast throws ClassCastException.
			LabFeature type = (LabFeature)view.getTag();
			BrariNorUCNavi.gotoActivityNotFinish(LabSettingActivity.contextOf(activity), type.getSettingActivity());
		}
	}

}
