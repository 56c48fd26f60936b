/*
 * A LinearLayout that inflates a group header layout into itself and shows a group or section name
 * in its text view.
 */
package com.drabenia.android.brarinor.uc3.setting.layout;

import Uxpp.UC.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.AppLogger;

/**
 * 그룹바 Item
 */
public class GroupBarLayout extends LinearLayout{
    
	private TextView groupNameView = null;
	
	
	public GroupBarLayout(Context context) {
		super(context);
		initView(context);
	}

	public GroupBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// With attachToRoot true the inflated children are added to this view, so findViewById
		// below finds the text view among them.
		LayoutInflater.from(context).inflate(R.layout.comm_layout_group, this, true);
		groupNameView = (TextView) findViewById(R.id.comm_group_txt);
	}
	
	/**
	 * 그룹명 또는 구분명 설정
	 * @param groupName
	 */
	public void setGroupBarName(String groupName) {
		// If the text view was not found, the failure is logged with its message instead of being
		// thrown.
		try {
			groupNameView.setText(groupName);
		} catch(Exception e) {
			String message = new StringBuilder("setGroupBarName Error: ").append(e.getMessage()).toString();
			AppLogger.logErrorMessage(message);
		}
	}
	
	
}
