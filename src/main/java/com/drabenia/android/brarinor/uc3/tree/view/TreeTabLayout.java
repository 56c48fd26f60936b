/*
 * A tab that shows either a plain text label or the tree spinner title. The spinner appears only
 * when the tab is selected and spinner mode is on; in every other case the text is shown.
 */
package com.drabenia.android.brarinor.uc3.tree.view;

import Uxpp.UC.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TreeTabLayout extends RelativeLayout{

	private Context context = null;	
	private TextView textView = null;
	private TreeSpinnerTitle treeSpinner = null;
	private boolean treeSpinnerMode=false;
	
	public TreeTabLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public TreeTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){
	    LayoutInflater inflater = LayoutInflater.from(context);
	    inflater.inflate(R.layout.tree_tab, this, true);
	    textView = (TextView)findViewById(R.id.tree_text);
	    treeSpinner = (TreeSpinnerTitle)findViewById(R.id.tree_spinner_layout);
	    
	    // Copies the label's text size to the spinner so the tree names match the tab text.
	    treeSpinner.setTreeNameFontSize(textView.getTextSize());
	    
	    this.setOnClickListener(new TreeTabClickListener(this));
	}

	public void setTreeSpinner(boolean treeSpinnerMode) {
		this.treeSpinnerMode = treeSpinnerMode;
		// Reapplies the current selected state so the new mode changes visibility at once, without
		// waiting for the next selection change.
		this.setSelected(this.isSelected());
	}	
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if(selected && treeSpinnerMode) {
			textView.setVisibility(View.GONE);
			treeSpinner.setVisibility(View.VISIBLE);
		}else {
			textView.setVisibility(View.VISIBLE);
			treeSpinner.setVisibility(View.GONE);
		}
	}
}
