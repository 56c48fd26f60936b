/*
 * Serves a Spinner the trees in treeList as text rows, each showing its treeName. The row size
 * follows the title's treeNameFontSize when that is set, and positions double as item ids.
 */
package com.drabenia.android.brarinor.uc3.tree.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.ArrayList;

/**
 * The trees of the spinner title, one row each with the tree's name in the title's font size.
 * The title swaps treeList and notifies when the trees change.
 */
public class TreeSpinnerAdapter extends BaseAdapter {
	public final TreeSpinnerTitle title;
	public final Context context;
	public final Spinner spinner;
	public ArrayList<EllaVioInfo> treeList;

	public TreeSpinnerAdapter(TreeSpinnerTitle title, Context context, ArrayList<EllaVioInfo> treeList, Spinner spinner) {
		this.title = title;
		this.context = context;
		this.treeList = treeList;
		this.spinner = spinner;
	}

	public EllaVioInfo getTreeItem(int position) {
		return treeList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the spinner asks for no rows.
		return treeList == null ? 0 : treeList.size();
	}

	@Override
	public Object getItem(int position) {
		return getTreeItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view when given; the cast relies on the root of the platform
		// dropdown layout being a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
		view.setText(getTreeItem(position).treeName);
		// A size of 0 or less keeps the layout's own size; a positive value is taken as pixels, so
		// 42 sets 42 px.
		if (title.treeNameFontSize > 0) {
			view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, title.treeNameFontSize);
		}
		return view;
	}
}
