/*
 * Shows the current buddy group as text and opens a single-choice dialog of the groups from
 * BuddyManager when the text or arrow is tapped. On creation it preselects the group with id 0. A
 * pick from the dialog goes through setBuddyGroup, which keeps selectedGroup, the shown name and
 * selectedIndex in step, and getSelectedGroupId reports the choice as a string.
 */
package com.drabenia.android.brarinor.uc3.buddy.view;

import Uxpp.UC.R;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import app.buddy3.BuddyManager;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;

/**
 * 친구그룹 선택 스피너
 */

public class BuddyGroupSpinnerLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Group list loaded once at construction and shared by the preselection, the index lookup and
	 * the dialog; it may be null.
	 */
	ArrayList buddyGroups;
	private int selectedIndex = 0;
	private TextView groupText;
	private BuddyGroup selectedGroup;

	public BuddyGroupSpinnerLayout(Context context) {
		super(context);
		initViews(context);
	}

	public BuddyGroupSpinnerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.buddy_group_spinner_layout, this);
		
		groupText = (TextView) findViewById(R.id.text_group);
		
		buddyGroups = BuddyManager.getInstance(getContext()).getGroupData();
		// Each group with id 0 is selected in turn, so if several share that id the last one stays
		// selected; with none, nothing is preselected.
		if (buddyGroups != null) {
			for (BuddyGroup buddyGroup : (ArrayList<BuddyGroup>) buddyGroups) {
				// 기본그룹
				if (buddyGroup.id == 0) {
					setBuddyGroup(buddyGroup);
				}
			}
		}

		findViewById(R.id.image_arrow).setOnClickListener(this);
		groupText.setOnClickListener(this);
	}

	public String getSelectedGroupId() {
		String selectedGroupId;
		if (selectedGroup != null) {
			selectedGroupId = String.valueOf(selectedGroup.id);
		} else {
			// 기본 그룹
			selectedGroupId = "0";
		}
		return selectedGroupId;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_group :
			case R.id.image_arrow :
				buddyGroupPicker();
				break;
		}
	}

	final void setBuddyGroup(BuddyGroup buddyGroup) {
		selectedGroup = buddyGroup;
		groupText.setText(buddyGroup.name);
		// indexOf gives -1 if the group is not in the list; this index is what the dialog shows as
		// checked.
		selectedIndex = buddyGroups.indexOf(buddyGroup);
	}
	private void buddyGroupPicker() {
		
		if (buddyGroups == null || buddyGroups.size() == 0) {
			return;
		}
		
		// 목록
		String[] buddyGroupNames = new String[buddyGroups.size()];
		for (int i = 0; i < buddyGroups.size(); i++) {
			buddyGroupNames[i] = ((BuddyGroup) buddyGroups.get(i)).name;
			// Names over 38 characters are cut to their first 38 plus "...", so a 50-character
			// name shows as 41 characters.
			if (buddyGroupNames[i].length() > 38) {
				buddyGroupNames[i] = 
						buddyGroupNames[i].substring(0, 38) + "...";
			}
		}
		// 대화 상자 표시
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setTitle(R.string.friend_group_selected);
		alert.setSingleChoiceItems(buddyGroupNames, selectedIndex, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (which >= 0 && which < buddyGroups.size()) {
							setBuddyGroup((BuddyGroup) buddyGroups.get(which));
						}
						dialog.dismiss();
					}
				});
		alert.show();
	}
}
