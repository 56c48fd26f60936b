/*
 * Forwards the position of each item the spinner selects to the title's setChagnedTreeItem; a
 * cleared selection does nothing.
 */
package com.drabenia.android.brarinor.uc3.tree.view;

import android.view.View;
import android.widget.AdapterView;

/** A tree picked in the spinner becomes the selected tree. */
public class TreeSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	public final TreeSpinnerTitle title;

	public TreeSpinnerSelectListener(TreeSpinnerTitle title) {
		this.title = title;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the spinner adapter's list.
		title.setChagnedTreeItem(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
