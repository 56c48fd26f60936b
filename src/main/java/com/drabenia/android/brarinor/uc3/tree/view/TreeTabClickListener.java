package com.drabenia.android.brarinor.uc3.tree.view;

import android.view.View;

/** A click on the tree tab selects it, which shows the tree spinner when the tab is in spinner mode. */
public class TreeTabClickListener implements View.OnClickListener {
	public final TreeTabLayout tab;

	public TreeTabClickListener(TreeTabLayout tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.setSelected(true);
	}
}
