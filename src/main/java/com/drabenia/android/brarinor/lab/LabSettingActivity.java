/*
 * Builds the lab settings screen: after the base activity's onCreate, it inflates the layout and
 * sets the title. It then walks LabFeature.values() in declaration order and adds one full-width
 * row per visible feature to the list container. Type 0 features get a checkbox row whose state
 * comes from LabManager and whose changes go to a LabCheckListener. Type 1 features get an arrow
 * row handled by a LabArrowListener, and any other type gets no row.
 */
package com.drabenia.android.brarinor.lab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.lab.LabArrowListener;
import app.lab.LabCheckListener;
import app.lab.LabFeature;
import app.lab.LabManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;

public class LabSettingActivity extends PasswordLockActivity {
  
  /**
   * Static accessor for the activity's inherited mContext, the same context these rows are built
   * with.
   */
  public static Context contextOf(LabSettingActivity activity) {
    return activity.mContext;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.lab_setting_main);
    
    TitleLayout titleLayout = (TitleLayout)findViewById(R.id.lab_setting_view_title_layout);
    titleLayout.setTitle(0 , null, R.string.Lab_Title);
    titleLayout.setNavigateButton(0, null, null, null);
    
    LinearLayout layout = (LinearLayout)findViewById(R.id.lab_layout_list);
	LabFeature[] values = LabFeature.values();
	for (LabFeature mode : values) {
		// Hidden features are skipped entirely, so they get neither a row nor a listener.
		if(mode.isVisibility() == false)
		  continue;
		
		// 0: 체크박스 항목, 1: 화살표 항목
		if(mode.getType() == 0) {
		    SettingCheckBoxLayout settingLayout = new SettingCheckBoxLayout(mContext);
		    settingLayout.setTitle(mode.getTitle());
		    settingLayout.setDescription(mode.getDescription());
		    // The box starts from the stored enabled state of this feature.
		    boolean isLabMode = LabManager.getInstance().isEnable(mContext, mode);
		    settingLayout.setChecked(isLabMode);
		    settingLayout.setOnCheckedChangeListener(new LabCheckListener(this, settingLayout, mode));
		    
		    layout.addView(settingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else if(mode.getType() == 1) {
		    SettingArrowImgLayout avatarLayout = new SettingArrowImgLayout(mContext);
		    avatarLayout.setTitle(mode.getTitle());
		    avatarLayout.setDescription(mode.getDescription());
		    avatarLayout.setStateTextVisibility(View.GONE);
		    // The arrow listener is built without the feature, so this tag is the only place the
		    // clicked row carries it.
		    avatarLayout.setTag(mode);    
		    avatarLayout.setOnClickListener(new LabArrowListener(this));
		    
		    layout.addView(avatarLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
  }
};
